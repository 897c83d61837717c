/*
 * Holds a payment reply read from JSON: an optional error_message string and an optional integer
 * result.
 */
package tj.tcell.mytcell.data.remote.model.contructor.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConstructoPaymentModel(
    @Json(name = "error_message")
    val errorMessage: String?,
    @Json(name = "result")
    val result: Int?
)
