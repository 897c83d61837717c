/*
 * Holds resultMsg from a connect response, defaulting to empty when absent.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectAnnualPackageModel(
    @Json(name = "resultMsg") val resultMsg: String? = ""
)
