/*
 * Reply holding CategoryId, ReqID, ResultCode and ResultDescription from JSON; any absent key
 * defaults to zero or an empty string.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkIndentify

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckIdentifyData(
    @Json(name = "CategoryId")
    val categoryId: Int = 0,
    @Json(name = "ReqID")
    val reqID: Int = 0,
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
