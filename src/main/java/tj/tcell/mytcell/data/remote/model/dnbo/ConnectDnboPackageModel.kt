/*
 * Response model whose optional status flag comes from the JSON key status.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectDnboPackageModel(
    @Json(name = "status")
    val status: Boolean? = null
)
