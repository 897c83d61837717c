/*
 * One offered package from the server, with every field nullable: a missing key takes the listed
 * default, while an explicit JSON null stays null.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dnbo(
    @Json(name = "group_id")
    val groupId: String? = "",
    @Json(name = "price")
    val price: Double? = 0.0,
    @Json(name = "prof_desc")
    val profDesc: Any? = Any(),
    @Json(name = "prof_id")
    val profId: Int? = 0,
    @Json(name = "prof_name")
    val profName: String? = "",
    @Json(name = "unit_id")
    val unitId: Int? = 0,
    @Json(name = "image")
    val image: String? = "",
)
