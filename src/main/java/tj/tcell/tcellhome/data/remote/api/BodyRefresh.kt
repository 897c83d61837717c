/*
 * Request body whose single field serializes under JSON key "refreshToken".
 */
package tj.tcell.tcellhome.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
	generateAdapter = true
)
data class BodyRefresh(
	@Json(name = "refreshToken")
	val refresh: String
)
