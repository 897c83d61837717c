/*
 * Maps each Resource from the QR info flow to a fresh UiState and hands it to
 * QrViewModel.setState. Each emission replaces the whole state, so the view model only ever
 * reflects the latest one.
 */
package tj.tcell.wallet.presentation.qr

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.wallet.data.remote.model.qr.QrInfoModel
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.utils.Resource

class QrStateCollector(
    private val model: QrViewModel
): FlowCollector<Resource<QrInfoModel>>{

    override suspend fun emit(value: Resource<QrInfoModel>) {
        val newState: UiState<QrInfoModel> = when (value) {
            is Resource.ResourceLoading -> {
                // Loading replaces the whole state, so data from an earlier emission is not kept
                // alongside the loading flag.
                UiState(isLoading = true)
            }

            is Resource.ResourceException -> {
                UiState(error = value.exception.toString())
            }

            is Resource.ResourceSuccess -> {
                UiState(data = value.data)
            }

            is Resource.ResourceError -> {
                // Error carries a message string. ResourceException (above) reduces its exception to
                // toString().
                UiState(error = value.message)
            }
        }

        model.setState(newState)
    }
}
