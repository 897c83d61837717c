/*
 * Holds one string under the key en, empty when the JSON omits it.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Name(
    @Json(name = "en")
    val en: String? = ""
)
