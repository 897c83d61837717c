/*
 * Carries a response's result code and description together with a nested Service object.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.detailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Without a Service key, Service() is used, so service is never null.
 */
@JsonClass(generateAdapter = true)
data class DetailMerchantData(
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = "",
    @Json(name = "Service")
    val service: Service = Service()
)
