/*
 * Holds two required integers, written under the JSON keys interval and sum.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyChargeTreasure (
        @Json(name = "interval") val interval: Int,
        @Json(name = "sum") val sum: Int
)
