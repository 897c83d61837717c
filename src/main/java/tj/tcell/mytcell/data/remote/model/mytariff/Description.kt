/*
 * Moshi model for one tariff description entry, whose two optional string fields default to empty
 * strings.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Description(
    @Json(name = "type_desc") val typeDesc: String? = "",
    @Json(name = "type_name") val typeName: String? = "",
)
