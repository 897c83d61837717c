/*
 * Carries currency and language strings from JSON; any omitted key becomes empty.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "currency")
    val currency: String? = "",
    @Json(name = "language")
    val language: String? = ""
)
