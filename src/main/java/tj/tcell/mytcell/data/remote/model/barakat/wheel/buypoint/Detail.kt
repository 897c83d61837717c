/*
 * Error status nested in BuyPointModel; both nullable fields take defaults when their keys are
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.buypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Detail(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: String? = ""
)
