/*
 * Holds merchant details read from the JSON keys Address, Kassa and Store; every field is nullable
 * and defaults to an empty string.
 */
package tj.tcell.wallet.data.remote.model.qr

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class MerchantInfo(
    @Json(name = "Address")
    val address: String? = "",

    @Json(name = "Kassa")
    val kassa: String? = "",

    @Json(name = "Store")
    val store: String? = ""
)
