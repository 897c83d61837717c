/*
 * Maps the main treasure chest JSON object onto Kotlin properties through Moshi, binding each
 * snake_case key to its property.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only cumulativePoint and dtDepositTerm are nullable and defaulted, to 0 and an empty string.
 * Every other key, including the available_services list of MarketTreasure, must be present and
 * non-null.
 */
@JsonClass(generateAdapter = true)
data class ModelMainTreasure
(
    @Json(name = "ball")
    val ball : Float,
    @Json(name = "cumulative_point")
    val cumulativePoint : Int? = 0,
    @Json(name = "counter_sunduk")
    val counterSunduk : String,
    @Json(name = "max_sum_deposit")
    val maxSumDeposit : Int,
    @Json(name = "sum_deposit")
    val sumDeposit : Int,
    @Json(name = "remaining_days")
    val remainingDais : Int,
    @Json(name = "dt_deposit")
    val dtDeposit : String,
    @Json(name = "dt_deposit_term")
    val dtDepositTerm : String? = "",
    @Json(name = "level_subs")
    val levelSubs : List<LevelSub>,
    @Json(name = "priz")
    val priz : List<Priz>,
    @Json(name = "progress")
    val progress : List<Progres>,
    @Json(name = "available_services")
    val marketTreasuer : List<MarketTreasure>,
)
