/*
 * Moshi-mapped B2B profile record. Every property has a default, so keys missing from the JSON
 * become an empty string or zero, and only expireDate can also hold null.
 * B2BProfileDataJsonAdapter reads and writes these same twelve keys.
 */
package tj.tcell.mytcell.data.remote.model.b2bProfile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2BProfileData(
    @Json(name = "activationDate") val activationDate: String = "",
    @Json(name = "expireDate") val expireDate: String? = "",
    @Json(name = "balance") val balance: Double = 0.0,
    @Json(name = "msisdn") val msisdn: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "porog") val porog: Int = 0,
    @Json(name = "quotaAvailable") val quotaAvailable: Double = 0.0,
    @Json(name = "quotaBalance") val quotaBalance: Int = 0,
    @Json(name = "statusId") val statusId: Int = 0,
    @Json(name = "status") val status: String = "",
    @Json(name = "trplId") val trplId: Int = 0,
    @Json(name = "trplName") val trplName: String = "",
)
