/*
 * Wraps the list of Serv entries under the servs key, defaulting to empty.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnualPackagesModel(
    @Json(name = "servs") val servs: List<Serv>? = listOf()
)
