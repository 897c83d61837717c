/*
 * Holds the nullable response fields msisdn, result_code, result_msg, trfct_id_in, trfct_id_out
 * and vol_in; each takes "" or 0.0 when its key is missing from the JSON.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackageBuyModel(
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "result_code")
    val resultCode: Double? = 0.0,
    @Json(name = "result_msg")
    val resultMsg: String? = "",
    @Json(name = "trfct_id_in")
    val trfctIdIn: String? = "",
    @Json(name = "trfct_id_out")
    val trfctIdOut: String? = "",
    @Json(name = "vol_in")
    val volIn: String? = ""
)
