/*
 * Holds a currency and a language string; each is an empty string when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "currency")
    val currency: String? = "",
    @Json(name = "language")
    val language: String? = ""
)
