/*
 * Holds one annual package read from JSON. Every property is nullable but has a non-null default,
 * so a missing key and an explicit null give different values.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnualPackageByIdModel(
    @Json(name = "description") val description: String? = "",
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "image") val image: Any? = Any(),
    @Json(name = "name") val name: String? = "",
    @Json(name = "packs") val packs: List<Pack>? = listOf(),
    @Json(name = "price") val price: Double? = 0.0,
    @Json(name = "withChangeTp") val withChangeTp: Boolean? = false
)
