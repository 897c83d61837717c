/*
 * Data holder with eight required properties and no defaults; five of them use snake_case JSON
 * names through @Json, while msisdn, code and token keep their property names.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfoRequestBodys(
    val msisdn: String,
    @Json(name = "lang_id")
    val langId: Int,
    val code: String,
    val token: String,
    @Json(name = "device_imei")
    val deviceImei: String,
    @Json(name = "device_model")
    val deviceModel: String,
    @Json(name = "device_id")
    val deviceId: String,
    @Json(name = "customer_id")
    val customerId: String
)
