/*
 * Maps one JSON prize object whose integer keys are prize and prize_ball; Moshi generates its
 * adapter.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Priz(
    @Json(name = "prize")
    val prize: Int,
    @Json(name = "prize_ball")
    val prizeBall: Int
)
