/*
 * Holds one client record read through Moshi. Every field falls back to a zero or empty default
 * when it is missing, and expireDate is the only field that may also hold null.
 */
package tj.tcell.mytcell.data.remote.model.b2bClients

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "activationDate")
    val activationDate: String = "",
    @Json(name = "balance")
    val balance: Double = 0.0,
    @Json(name = "expireDate")
    val expireDate: String? = "",
    @Json(name = "msisdn")
    val msisdn: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "porog")
    val porog: Int = 0,
    @Json(name = "quotaAvailable")
    val quotaAvailable: Int = 0,
    @Json(name = "quotaBalance")
    val quotaBalance: Int = 0,
    @Json(name = "status")
    val status: String = "",
    @Json(name = "trplId")
    val trplId: Int = 0,
    @Json(name = "trplName")
    val trplName: String = ""
)
