/*
 * Wraps a JSON object whose data key holds a Data; an absent key gives a fresh Data().
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreBookModel(
    @Json(name = "data")
    val data: Data? = Data()
)
