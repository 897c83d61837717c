/*
 * Moshi-mapped response holding a nested Data object, a message and a status, each non-null with
 * an empty default.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChengePinData(
    @Json(name = "data")
    val `data`: Data = Data(),
    @Json(name = "message")
    val message: String = "",
    @Json(name = "status")
    val status: String = ""
)
