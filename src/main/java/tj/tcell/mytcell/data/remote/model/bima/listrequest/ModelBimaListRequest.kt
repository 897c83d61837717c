/*
 * Holds the "policies" array; when the key is absent from the JSON, the empty list default is
 * used.
 */
package tj.tcell.mytcell.data.remote.model.bima.listrequest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelBimaListRequest(
    @Json(name = "policies")
    val policies : List<Policy> ?= listOf<Policy>(),

)
