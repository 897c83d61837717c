/*
 * Holds the language, order_id and type strings; order_id maps to the orderId property, and each
 * value defaults to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.document

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentFlyBody(
    @Json(name = "language") val language: String? = "",
    @Json(name = "order_id") val orderId: String? = "",
    @Json(name = "type") val type: String? = ""
)
