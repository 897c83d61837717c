/*
 * Holds nullable code and name strings under same-named keys, each with a declared default value.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceClass(
    @Json(name = "code")
    val code: String? = "",
    @Json(name = "name")
    val name: String? = ""
)
