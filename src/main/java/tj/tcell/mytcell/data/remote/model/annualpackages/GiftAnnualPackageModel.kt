/*
 * Holds one nullable resultMsg field read from JSON. It becomes "" only when the key is missing.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftAnnualPackageModel(
    @Json(name = "resultMsg") val resultMsg: String? = ""
)
