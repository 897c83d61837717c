/*
 * Immutable UI states, one per treasure chest request kind. The first three name their fields data
 * and message; the last three name them success and error. Every default is the idle state
 * (nothing loaded, not loading, no text), and since all fields are val, each change is a new
 * instance made with copy().
 */
package tj.tcell.mytcell.presentation.treasurechest

import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.presentation.treasurechest.model.ActivateTreasureModel
import tj.tcell.mytcell.presentation.treasurechest.model.ModelMainTreasure
import tj.tcell.mytcell.presentation.treasurechest.model.connect.ChargeTreasureModel
import tj.tcell.mytcell.presentation.treasurechest.model.connect.TreasurePriceMethodModel
import tj.tcell.mytcell.presentation.treasurechest.model.getmarket.ModelMarketTreasure

/** The treasure chest screens' states: each holds one answer, whether it loads, or its error text. */
data class MainTreasureState(val data: ModelMainTreasure? = null, val isLoading: Boolean = false, val message: String? = null)

/**
 * Holds a market answer, with the same loading and message shape as MainTreasureState.
 */
data class MarketTreasureState(
    val data: ModelMarketTreasure? = null,
    val isLoading: Boolean = false,
    val message: String? = null
)

data class ActivationState(
    val data: ModelResponseActivation? = null,
    val isLoading: Boolean = false,
    val message: String? = null
)

/**
 * From here on the result is named success and the text is named error, though the shape matches
 * the states above.
 */
data class ActivateTreasureState(
    val success: ActivateTreasureModel? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)

data class ChargeTreasureState(val success: ChargeTreasureModel? = null, val isLoading: Boolean = false, val error: String? = null)

data class TreasurePriceState(
    val success: TreasurePriceMethodModel? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
