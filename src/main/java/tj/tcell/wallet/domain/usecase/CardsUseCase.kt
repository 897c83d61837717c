/*
 * Wraps each card endpoint in walletCall, so callers collect Loading, then Success, Error or
 * Exception. A reply counts as refused when its resultCode is set and not 0, and then carries
 * resultDescription.
 */
package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.wallet.data.remote.ServiceApi
import tj.tcell.wallet.data.remote.model.cards.AddCardRequestBody
import tj.tcell.wallet.data.remote.model.cards.CardHistoryBody
import tj.tcell.wallet.data.remote.model.cards.DeleteCardBody
import tj.tcell.wallet.data.remote.model.cards.GetCardsRequestBody

/** The customer's bank cards: list, bind, remove, and each card's operations. */
class CardsUseCase @Inject constructor(private val api: ServiceApi) {
    /**
     * Calling the use case directly is the same as calling getCards.
     */
    operator fun invoke(body: GetCardsRequestBody) = getCards(body)

    fun getCards(body: GetCardsRequestBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getCards(body) }

    fun addCard(body: AddCardRequestBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.addCard(body) }

    /**
     * Deletion shares its reply type with favourite deletion, but refusal is judged here the same
     * way as for the other card calls.
     */
    fun deleteCard(body: DeleteCardBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.deleteCard(body) }

    fun getCardHistory(body: CardHistoryBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.getCardHistory(body) }
}
