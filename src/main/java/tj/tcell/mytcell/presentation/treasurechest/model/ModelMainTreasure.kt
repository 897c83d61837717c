package tj.tcell.mytcell.presentation.treasurechest.model

import gm.h_2
import gm.j_2

/**
 * Keys differ from property names, e.g. marketTreasuer is read from "available_services". Only
 * cumulativePoint and dtDepositTerm are nullable with defaults; every other property must be
 * supplied.
 */
@j_2(generateAdapter = true)
data class ModelMainTreasure
(
    @h_2(name = "ball")
    val ball : Float,
    @h_2(name = "cumulative_point")
    val cumulativePoint : Int? = 0,
    @h_2(name = "counter_sunduk")
    val counterSunduk : String,
    @h_2(name = "max_sum_deposit")
    val maxSumDeposit : Int,
    @h_2(name = "sum_deposit")
    val sumDeposit : Int,
    @h_2(name = "remaining_days")
    val remainingDais : Int,
    @h_2(name = "dt_deposit")
    val dtDeposit : String,
    @h_2(name = "dt_deposit_term")
    val dtDepositTerm : String? = "",
    @h_2(name = "level_subs")
    val levelSubs : List<LevelSub>,
    @h_2(name = "priz")
    val priz : List<Priz>,
    @h_2(name = "progress")
    val progress : List<Progres>,
    @h_2(name = "available_services")
    val marketTreasuer : List<MarketTreasure>,
)
