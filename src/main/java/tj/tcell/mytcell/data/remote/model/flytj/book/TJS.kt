/*
 * Same single nullable all Double as RUB.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TJS(
    @Json(name = "all") val all: Double? = null
)
