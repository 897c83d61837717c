/*
 * Holds a response read from the keys MerchantInfo, ResultCode and ResultDescription; each field
 * is nullable, with defaults of an empty MerchantInfo, 0 and an empty string.
 */
package tj.tcell.wallet.data.remote.model.qr

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class QrInfoModel(
    @Json(name = "MerchantInfo")
    val merchantInfo: MerchantInfo? = MerchantInfo(),

    @Json(name = "ResultCode")
    val resultCode: Int? = 0,

    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
