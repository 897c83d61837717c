/*
 * Has the same shape as RU: a "code" string and a NameX "name", each null when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TJ(
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: NameX? = null
)
