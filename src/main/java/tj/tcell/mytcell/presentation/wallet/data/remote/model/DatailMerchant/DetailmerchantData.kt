/*
 * Response model with a result code, a description and a nested Service, defaulting to 0, an empty
 * string and a fresh Service() when absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailmerchantData (
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = "",
    @Json(name = "Service")
    val service: Service = Service()
)
