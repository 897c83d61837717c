/*
 * Holds a result code, its description and a service list, each with a default when its key is
 * missing.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantByCategoryData(
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = "",
    @Json(name = "Service")
    val service: List<Service> = listOf()
)
