/*
 * Holds one JSON object's id, name, porog and balance; constructor arguments left out fall back to
 * 0, empty text or 0.0.
 */
package tj.tcell.mytcell.data.remote.model.b2bGroup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2BGroupItem(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "porog") val porog: Double = 0.0,
    @Json(name = "balance") val balance: Double = 0.0
)
