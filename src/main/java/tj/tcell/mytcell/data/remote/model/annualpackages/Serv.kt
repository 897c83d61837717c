/*
 * Holds four nullable JSON fields whose defaults of 0, "", "" and 0.0 apply when a key is missing.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Serv(
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "image") val image: String? = "",
    @Json(name = "name") val name: String? = "",
    @Json(name = "price") val price: Double? = 0.0
)
