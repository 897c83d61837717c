/*
 * Holds one prize-history entry decoded from JSON, with each property nullable and defaulting to
 * an empty string or zero when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrizHistory(
    @Json(name = "log_date")
    val logDate: String? = "",
    @Json(name = "name_priz")
    val namePriz: String? = "",
    @Json(name = "rn")
    val rn: Int? = 0,
    @Json(name = "type_name")
    val typeName: String? = "",
    @Json(name = "type_name_values")
    val typeNameValues: String? = ""
)
