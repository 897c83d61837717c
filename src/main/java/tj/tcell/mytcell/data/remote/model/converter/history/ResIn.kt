/*
 * Moshi model whose missing keys take "" or 0, while an explicit JSON null still yields null.
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResIn(
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "traf_id")
    val trafId: Int? = 0,
    @Json(name = "value")
    val value: Int? = 0
)
