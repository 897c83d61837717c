/*
 * Wraps a Data payload together with message and status strings from JSON, and each falls back to
 * its default when its key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HasPasswordData(
    @Json(name = "data")
    val data: Data = Data(),
    @Json(name = "message")
    val message: String = "",
    @Json(name = "status")
    val status: String = ""
)
