package tj.tcell.mytcell.data.remote.model.annualpackages

import moshi.Json
import moshi.JsonClass

/**
 * An absent key takes the default, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class GiftAnnualPackageModel(
    @Json(name = "resultMsg") val resultMsg: String? = ""
)
