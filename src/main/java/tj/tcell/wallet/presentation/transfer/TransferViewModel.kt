/*
 * Collects transfer methods from the use case once, on creation, and maps each emitted Resource
 * into a fresh TransferState, so loading, success and error states replace one another instead of
 * merging. The state lives in a Compose MutableState: getState reads it and setState overwrites
 * it.
 */
package tj.tcell.wallet.presentation.transfer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.mytcell.utils.Resource
import tj.tcell.wallet.domain.usecase.GetMethodsUseCase
import tj.tcell.wallet.presentation.state.TransferState

@HiltViewModel
class TransferViewModel @Inject constructor(private val methodsUseCaseGet: GetMethodsUseCase) : ViewModel() {

    // Observable holder for the current transfer screen state
    private val state: MutableState<TransferState> = mutableStateOf(TransferState())

    /** The transfer methods load once, when the view model is created. */
    init {
        viewModelScope.launch {
            // Each emission builds a new TransferState, so a success result drops any earlier
            // error or loading flag, and an exception reaches the UI only as its toString text.
            methodsUseCaseGet().collect { result ->
                setState(
                    when (result) {
                        is Resource.ResourceSuccess -> TransferState(transferMethods = result.data.response.transferMethods)
                        is Resource.ResourceLoading -> TransferState(isLoading = true)
                        is Resource.ResourceError -> TransferState(error = result.message)
                        is Resource.ResourceException -> TransferState(error = result.exception.toString())
                    }
                )
            }
        }
    }

    fun getState(): TransferState = state.value
    /**
     * Public, so callers can overwrite the state directly, but any later emission from the collect
     * loop replaces it again.
     */
    fun setState(newState: TransferState) {
        state.value = newState
    }

}
