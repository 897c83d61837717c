/*
 * Holds nine values that UserServJsonAdapter reads from JSON. Any key absent from the JSON keeps
 * its default declared here, which is an empty string, 0 or 0.0, and each @Json name equals its
 * property name.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserServ(
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "expiredDate")
    val expiredDate: String = "",
    @Json(name = "groupId")
    val groupId: Int = 0,
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "initialVol")
    val initialVol: Int = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "price")
    val price: Double = 0.0,
    @Json(name = "totalVol")
    val totalVol: Int = 0,
    @Json(name = "unitId")
    val unitId: Int = 0
)
