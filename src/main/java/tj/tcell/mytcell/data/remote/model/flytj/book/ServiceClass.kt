/*
 * Holds a service class code and name, each defaulting to an empty string when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceClass(
    @Json(name = "code")
    val code: String? = "",
    @Json(name = "name")
    val name: String? = ""
)
