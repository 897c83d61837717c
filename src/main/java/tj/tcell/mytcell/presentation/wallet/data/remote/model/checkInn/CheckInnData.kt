/*
 * Reply with ResultCode, ResultDescription and ReqID read from JSON; absent keys default to zero
 * or an empty string.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkInn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInnData(
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = "",
    @Json(name = "ReqID")
    val reqID: Int = 0
)
