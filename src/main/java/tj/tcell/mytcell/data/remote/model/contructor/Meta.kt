/*
 * Status block of a response carrying err_msg, msisdn and a numeric result, each optional.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "err_msg") val errMsg: String?,
    @Json(name = "msisdn") val msisdn: String?,
    @Json(name = "result") val result: Int?
)
