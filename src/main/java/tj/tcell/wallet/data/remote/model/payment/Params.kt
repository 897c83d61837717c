/*
 * Holds one Name, Title and Value entry of a payment JSON object; each string defaults to empty.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Params(
    @Json(name = "Name")
    val Name: String? = "",
    @Json(name = "Title")
    val Title: String? = "",
    @Json(name = "Value")
    val Value: String? = "",
)
