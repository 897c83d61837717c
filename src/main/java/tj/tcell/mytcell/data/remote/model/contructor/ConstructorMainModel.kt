/*
 * Top-level response wrapper that pairs the data payload with its meta block, both optional.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConstructorMainModel(
    @Json(name = "data") val data: Data?,
    @Json(name = "meta") val meta: Meta?
)
