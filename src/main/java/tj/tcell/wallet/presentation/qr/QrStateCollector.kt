package tj.tcell.wallet.presentation.qr

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.wallet.data.remote.model.qr.QrInfoModel
import ui.UiState

/**
 * Every emission replaces the QrViewModel state outright, with no merge into the previous one.
 */
class QrStateCollector(
    private val model: QrViewModel
): FlowCollector<Resource<QrInfoModel>>{

    override suspend fun emit(value: Resource<QrInfoModel>) {
        val newState: UiState<QrInfoModel> = when (value) {
            is Resource.Loading -> {
                UiState(isLoading = true)
            }

            is Resource.Failure -> {
                UiState(error = value.cause.toString())
            }

            is Resource.Success -> {
                UiState(data = value.data)
            }

            is Resource.Error -> {
                // Error carries a message string. Failure (above) reduces its exception to
                // toString().
                UiState(error = value.message)
            }
        }

        model.setState(newState)
    }
}
