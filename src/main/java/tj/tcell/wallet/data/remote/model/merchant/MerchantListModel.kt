/*
 * Holds a result code, a description and a list of Service, all nullable with defaults used when a
 * key is absent.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantListModel(
    @Json(name = "ResultCode") val resultCode: Int? = 0,
    @Json(name = "ResultDescription") val resultDescription: String? = "",
    @Json(name = "Service") val service: List<Service>? = listOf(),
)
