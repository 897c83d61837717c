/*
 * Maps a JSON object with keys ball_subs, prize_ball and prize_procent; @JsonClass makes Moshi
 * generate its adapter.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Progres(
    @Json(name = "ball_subs")
    val ballSubs: Double,
    @Json(name = "prize_ball")
    val prizeBall: Int,
    @Json(name = "prize_procent")
    val prizeProcent: Double
)
