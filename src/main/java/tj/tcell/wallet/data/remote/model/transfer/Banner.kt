/*
 * Holds a banner's action and image strings; BannerJsonAdapter requires both when reading JSON.
 */
package tj.tcell.wallet.data.remote.model.transfer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Banner(
	@Json(name = "action") val action: String,
	@Json(name = "image") val image: String
)
