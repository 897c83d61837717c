/*
 * Wraps a single lang_id integer, which is required and never null in JSON.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarakatProductBody(
    @Json(name = "lang_id")
    val langId: Int
)
