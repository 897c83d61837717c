/*
 * Holds one name, title and value string triple from JSON; each of the three may be null and
 * defaults to an empty string.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentCheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Params(
    @Json(name = "Name")
    val name: String? = "",
    @Json(name = "Title")
    val title: String? = "",
    @Json(name = "Value")
    val value: String? = ""
)
