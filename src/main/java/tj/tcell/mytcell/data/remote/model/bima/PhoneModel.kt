/*
 * Pairs an optional id and name for a phone model, defaulting to 0 and an empty string.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneModel(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = ""
)
