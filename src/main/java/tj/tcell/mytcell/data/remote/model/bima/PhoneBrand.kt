/*
 * Pairs an optional id and name, defaulting to 0 and an empty string when their keys are absent.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneBrand(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = ""
)
