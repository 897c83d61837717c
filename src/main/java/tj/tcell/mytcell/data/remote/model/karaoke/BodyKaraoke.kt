/*
 * Holds a single status string that is never null and defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.karaoke

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyKaraoke(
    @Json(name = "status") val status: String = ""
)
