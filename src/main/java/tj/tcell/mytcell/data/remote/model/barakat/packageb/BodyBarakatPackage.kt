/*
 * Request body that carries a nullable msisdn, which defaults to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyBarakatPackage(
    @Json(name = "msisdn")
    val msisdn: String? = ""
)
