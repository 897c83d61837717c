/*
 * Holds one link entry as an active flag, a label and a url, each nullable with a non-null
 * default.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    @Json(name = "active")
    val active: Boolean? = false,
    @Json(name = "label")
    val label: String? = "",
    @Json(name = "url")
    val url: String? = ""
)
