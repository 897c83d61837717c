/*
 * Holds two nullable numbers read from o_ball and o_ball_step, which default to 0 and 0.0.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Deposit(
    @Json(name = "o_ball")
    val oBall: Int? = 0,
    @Json(name = "o_ball_step")
    val oBallStep: Double? = 0.0
)
