/*
 * Describes a response with the client's MB, minute and SMS volumes as strings, the msisdn,
 * constructor info, and an untyped result code and message; each key missing from the JSON falls
 * back to its default.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PacageBarakatModel(
    @Json(name = "client_mb_vol")
    val clientMbVol: String? = "",
    @Json(name = "client_min_vol")
    val clientMinVol: String? = "",
    @Json(name = "client_sms_vol")
    val clientSmsVol: String? = "",
    @Json(name = "constructor_info")
    val constructorInfo: ConstructorInfo? = ConstructorInfo(),
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "result_code")
    val resultCode: Any? = Any(),
    @Json(name = "result_msg")
    val resultMsg: Any? = Any()
)
