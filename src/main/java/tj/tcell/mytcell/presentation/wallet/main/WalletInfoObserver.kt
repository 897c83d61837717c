package tj.tcell.mytcell.presentation.wallet.main

import kotlinx.coroutines.flow.FlowCollector
import lp.NetworkResult
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo.WalletInfoData
import tp.UiState

class WalletInfoObserver(private val model: WalletViewModel) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Anything but a NetworkResult throws here.
        val result = value as NetworkResult<*>

        model.walletInfoState.value = when (result) {
            is NetworkResult.Loading -> {
                UiState(
                    isLoadingLiveData = true,
                )
            }
            is NetworkResult.Error -> {
                UiState(
                    errorLiveData = result.message,
                )
            }
            is NetworkResult.Failure -> {
                UiState(
                    errorLiveData = result.error.toString(),
                )
            }
            is NetworkResult.Success -> {
                // Preferences are written before the state is published, so anyone observing
                // walletInfoState already sees the new wallet id and flags.
                val data = result.data as WalletInfoData
                model.appPreference.setWalletId(data.wallet.walletId.toString())
                model.appPreference.setWalletInfoPending(false)
                // Only status 1 clears the identification flag. Any other status, including
                // unknown ones, marks identification as required.
                if (data.wallet.status == 1) {
                    model.appPreference.setIdentificationRequired(false)
                } else {
                    model.appPreference.setIdentificationRequired(true)
                }
                UiState(
                    dataLiveData = result.data
                )
            }
        }
    }
}
