/*
 * Maps each treasure-chest call of ApiService to a resourceFlow. The request runs only when that
 * flow is collected, and again on each collection. It emits loading, then the body, the server's
 * error text or the exception.
 */
package tj.tcell.mytcell.data.repository

import javax.inject.Inject
import tj.tcell.mytcell.presentation.treasurechest.market.BuyServiceTreasureBody
import tj.tcell.mytcell.presentation.treasurechest.model.connect.BodyChargeTreasure

/** The treasure chest: the deposit, its market of services for points, and its agreement. */
class TreasureRepository @Inject constructor(private val api: ApiService) {
    fun treasures() = resourceFlow { api.treasure() }

    fun marketTreasures() = resourceFlow { api.treasureMarket() }

    fun quitTreasures() = resourceFlow { api.quitTreasure() }

    fun buyServiceTreasure(body: BuyServiceTreasureBody) = resourceFlow { api.buyTreasureService(body) }

    fun chargeTreasure(body: BodyChargeTreasure) = resourceFlow { api.chargeTreasure(body) }

    fun getInfoTreasure() = resourceFlow { api.treasureAgreement() }

    /**
     * Activation, like quitting and reading the agreement, sends no body.
     */
    fun activateTreasure() = resourceFlow { api.activateTreasure() }
}
