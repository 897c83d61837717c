/*
 * Holds a result code, its description and a Service; absent keys give 0, empty text or a default
 * Service().
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantSingleModel(
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = "",
    @Json(name = "Service")
    val service: Service? = Service()
)
