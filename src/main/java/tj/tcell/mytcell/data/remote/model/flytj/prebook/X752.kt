/*
 * Decodes a nullable code and a name of type NameX, imported from the search package rather than
 * using NameXX.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tj.tcell.mytcell.data.remote.model.flytj.search.NameX

@JsonClass(generateAdapter = true)
data class X752(
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: NameX? = null
)
