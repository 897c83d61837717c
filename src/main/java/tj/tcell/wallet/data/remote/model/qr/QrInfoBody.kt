/*
 * Request body of nine required, non-null values: eight Strings and one Int. The language, device,
 * customer and QR hash fields use snake_case JSON keys; the others use their Kotlin names.
 */
package tj.tcell.wallet.data.remote.model.qr

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class QrInfoBody(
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
    val customerId: String,

    @Json(name = "qr_hash")
    val qrHash: String
)
