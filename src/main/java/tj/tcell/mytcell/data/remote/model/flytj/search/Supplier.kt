/*
 * Wraps one nullable SZ under key "SZ", defaulting to SZ() when not given.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Supplier(
    @Json(name = "SZ")
    val sZ: SZ? = SZ()
)
