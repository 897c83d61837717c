/*
 * Holds the `has_password` flag read from JSON, which defaults to false when the key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "has_password")
    val hasPassword: Boolean = false
)
