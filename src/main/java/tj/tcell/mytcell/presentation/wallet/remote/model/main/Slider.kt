/*
 * Holds one slider entry decoded from JSON; all five properties are required, non-null and named
 * exactly like their JSON keys.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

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
) {
}
