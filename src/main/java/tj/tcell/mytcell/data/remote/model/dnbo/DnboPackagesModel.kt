/*
 * Wrapper for the server's dnbo array, defaulting to an empty list.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DnboPackagesModel(
    @Json(name = "dnbo")
    val dnbo: List<Dnbo> = listOf()
)
