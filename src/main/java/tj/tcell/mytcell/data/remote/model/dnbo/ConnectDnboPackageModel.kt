package tj.tcell.mytcell.data.remote.model.dnbo

import bg.Json
import bg.JsonClass

/**
 * An absent status and a JSON null both leave status null.
 */
@JsonClass(generateAdapter = true)
data class ConnectDnboPackageModel(
    @Json(name = "status")
    val status: Boolean? = null
)
