/*
 * Missing keys give 0 and an empty list, but an explicit JSON null fails, because neither property
 * is nullable.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DD(
    @Json(name = "download_price") val downloadPrice: Int = 0,
    @Json(name = "expression") val expression: List<String> = emptyList()
)
