/*
 * Pair of optional strings, type_desc and type_name, each defaulting to an empty string when
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Description(
    @Json(name = "type_desc")
    val typeDesc: String? = "",
    @Json(name = "type_name")
    val typeName: String? = ""
)
