/*
 * Wraps a single required integer carried under the JSON key amount.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepositAmount (
        @Json(name = "amount") val amount: Int
)
