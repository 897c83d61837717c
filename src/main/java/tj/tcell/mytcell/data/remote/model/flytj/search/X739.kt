/*
 * Has RU's fields, but "name" decodes as Name rather than NameX. Missing keys give null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class X739(
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: Name? = null
)
