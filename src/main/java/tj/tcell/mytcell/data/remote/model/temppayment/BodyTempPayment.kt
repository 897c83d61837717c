/*
 * A request body carrying an amount that defaults to 0.
 */
package tj.tcell.mytcell.data.remote.model.temppayment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyTempPayment(
    @Json(name = "amount")
    val amount: Int? = 0
)
