/*
 * Holds five required, non-null values; langId, imei and model are read and written under the JSON
 * keys lang_id, device_imei and device_model.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCheckRequestBodys(
    val msisdn: String,
    @Json(name = "lang_id")
    val langId: Int,
    val code: String,
    @Json(name = "device_imei")
    val imei: String,
    @Json(name = "device_model")
    val model: String,
)
