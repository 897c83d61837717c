/*
 * Wraps the payee check and payment creation in walletCall; both treat a set, non-zero result code
 * as refusal.
 */
package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.wallet.data.remote.ServiceApi
import tj.tcell.wallet.data.remote.model.payment.CreatePaymentRequestBody
import tj.tcell.wallet.data.remote.model.payment.MerchantAvailabilityRequestBody

/** The payee check and the payment itself. */
class PaymentUseCase @Inject constructor(private val api: ServiceApi) {
    /**
     * Payment creation reads the field ResultCodes, while the check below reads resultCodes.
     */
    operator fun invoke(body: CreatePaymentRequestBody) =
        walletCall({ refusal(it.ResultCodes, it.resultDescription) }) { api.createPayment(body) }

    fun checkMerchantAvailability(body: MerchantAvailabilityRequestBody) =
        walletCall({ refusal(it.resultCodes, it.resultDescription) }) { api.checkMerchantAvailability(body) }
}
