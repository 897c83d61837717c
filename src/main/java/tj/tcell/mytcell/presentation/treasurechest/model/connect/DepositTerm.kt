/*
 * Wraps a single required integer carried under the JSON key term.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepositTerm (
        @Json(name = "term") val term: Int
)
