/*
 * Describes one tariff plan entry read from JSON. Each wire key maps to a nullable property, and
 * that property defaults to an empty string or zero when the key is absent.
 */
package tj.tcell.mytcell.data.remote.model.userTrplList

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Trpl(
    @Json(name = "addServices") val trplAddServices: String? = "",
    @Json(name = "charge") val trplCharge: Double? = 0.0,
    @Json(name = "id") val trplID: Int? = 0,
    @Json(name = "name") val trplName: String? = "",
    @Json(name = "price") val trplPrice: Double? = 0.0,
    @Json(name = "trplUssd") val trplTrplUssd: String? = "",
    @Json(name = "description") val description: String? = ""
)
