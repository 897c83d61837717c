/*
 * Turns each wallet-info network result into a UiState for WalletViewModel.walletInfoState. On
 * success it first writes the wallet id, the pending flag and the identification flag to
 * AppPreference. Because those writes come before the state is set, anything reacting to the new
 * state sees the preferences already updated.
 */
package tj.tcell.mytcell.presentation.wallet.main

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.core.state.ResultState as NetworkResult
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo.WalletInfoData
import tj.tcell.core.state.UiState

class WalletInfoObserver(private val model: WalletViewModel) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The when below has no else branch, so every result case is handled; a null or a value of
        // another type fails this cast.
        val result = value as NetworkResult<*>

        model.walletInfoState.value = when (result) {
            is NetworkResult.Loading -> {
                UiState(
                    isLoading = true,
                )
            }
            is NetworkResult.Error -> {
                UiState(
                    error = result.message,
                )
            }
            is NetworkResult.Failure -> {
                UiState(
                    error = result.exception.toString(),
                )
            }
            is NetworkResult.Success -> {
                // Success data must be a WalletInfoData here, otherwise this cast throws before
                // any preference is written.
                val data = result.data as WalletInfoData
                model.appPreference.setWalletId(data.customer.id.toString())
                model.appPreference.setWalletInfoPending(false)
                // Only category 1 (identified) clears the identification flag. Any other category,
                // including unknown ones, marks identification as required.
                if (data.customer.category == 1) {
                    model.appPreference.setIdentificationRequired(false)
                } else {
                    model.appPreference.setIdentificationRequired(true)
                }
                UiState(
                    data = result.data
                )
            }
        }
    }
}
