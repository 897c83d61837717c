/*
 * Request body for a wallet check, with JSON key names given for langId, imei and model.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCheckRequestBody(
    val msisdn: String,
    @Json(name = "lang_id") val langId: Int,
    val code: String,
    @Json(name = "device_imei") val imei: String,
    @Json(name = "device_model") val model: String,
)
