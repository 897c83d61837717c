/*
 * Holds two nullable strings keyed "android" and "ios", each empty by default.
 */
package tj.tcell.wallet.data.remote.model.slider

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivitySliderWalletModel(
    @Json(name = "android") val android: String? = "",
    @Json(name = "ios") val ios: String? = ""
)
