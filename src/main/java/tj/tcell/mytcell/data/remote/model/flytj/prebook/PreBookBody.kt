/*
 * Three nullable strings serialized under the keys "language", "rec_id" and "session_id", each
 * defaulting to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreBookBody(
    @Json(name = "language") val language: String? = "",
    @Json(name = "rec_id") val recId: String? = "",
    @Json(name = "session_id") val sessionId: String? = ""
)
