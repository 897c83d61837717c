/*
 * Three non-null text values read from capitalised JSON keys, each defaulting to an empty string.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantInfo(
    @Json(name = "Address") val address: String = "",
    @Json(name = "Kassa") val kassa: String = "",
    @Json(name = "Store") val store: String = "",
)
