package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.wallet.data.remote.ServiceApi

/** The phone's own balance, offered as a payment source. */
class GetMyTcellHomeUseCase @Inject constructor(private val api: ServiceApi) {
    fun getPhoneBalance() = walletCall({ refusal(it.errCode, "Balance unavailable") }) { api.getPhoneBalance() }
}
