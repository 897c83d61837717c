/*
 * Moshi model for one slider entry: five required fields, three Int and two String, read from JSON
 * keys of the same names.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Slider(
    @Json(name = "id")
    val id: Int,
    @Json(name = "img")
    val img: String,
    @Json(name = "priority")
    val priority: Int,
    @Json(name = "type")
    val type: Int,
    @Json(name = "url")
    val url: String
)
