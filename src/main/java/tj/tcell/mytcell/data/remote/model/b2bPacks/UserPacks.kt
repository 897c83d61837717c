/*
 * Models one user pack read from JSON under ten keys, with price held as a Double. Every property
 * has a default, so the class can be built with no arguments, and any omitted value falls back to
 * an empty string or zero.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPacks(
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
    val unitId: Int = 0,
    @Json(name = "restVol")
    val restVol: Int = 0
)
