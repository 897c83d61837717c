/*
 * Wraps the content_service array of ContentService entries; the list defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.karaoke

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KaraokeModel(
    @Json(name = "content_service") val contentService: List<ContentService>? = listOf()
)
