package tj.tcell.mytcell.data.remote.detalization

import bg.Json
import bg.JsonClass

/**
 * The default "" applies only when the key "path" is missing. An explicit JSON null yields null.
 */
@JsonClass(generateAdapter = true)
data class DetalizationMonthModel(
        @Json(name = "path") val detalizationPath: String? = "")
