/*
 * Carries one special offer read from a JSON object, each property bound to the key of the same
 * name; every property is nullable and falls back to an empty string or 0 when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.specialoffer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialOfferModelItem(
    @Json(name = "deepLink")
    val deepLink: String? = "",
    @Json(name = "desc")
    val desc: String? = "",
    @Json(name = "icon")
    val icon: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "img")
    val img: String? = "",
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "position")
    val position: Int? = 0,
    @Json(name = "type")
    val type: String? = ""
)
