/*
 * Holds id, message and type from a JSON object; each is nullable and defaults to an empty string
 * when not supplied.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Calc(
    @Json(name ="id")
    val id: String? = "",
    @Json(name ="message")
    val message: String? = "",
    @Json(name ="type")
    val type: String? = "",
)
