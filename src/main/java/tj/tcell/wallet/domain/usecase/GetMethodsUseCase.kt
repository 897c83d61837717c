package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.wallet.data.remote.ServiceApi

/** The ways of sending money that the transfer screen offers. */
class GetMethodsUseCase @Inject constructor(private val api: ServiceApi) {
    operator fun invoke() = walletCall { api.getTransferMethods() }
}
