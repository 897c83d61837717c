/*
 * Starts a temporary-limit charge as soon as the view model is created and exposes its progress
 * and failure through two UI state holders; the values the charge emits are discarded.
 */
package tj.tcell.mytcell.presentation.newmain.topup

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.core.state.UiStateFactory

@HiltViewModel
class TemporaryPaymentViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {

    val isLoading = UiStateFactory.createDefaultUiState<Boolean>()
    val isError = UiStateFactory.createDefaultUiState<Boolean>()

    init {
        viewModelScope.launch {
            // onCompletion sits before catch, so it also runs on failure and clears the loading
            // flag on both outcomes; catch then stores only the exception's message.
            repository.chargeTemporaryLimit(0)
                .onStart { isLoading.value = isLoading.value.copy(isLoading = true) }
                .onCompletion { isLoading.value = isLoading.value.copy(isLoading = false) }
                .catch { isError.value = isError.value.copy(error = it.message) }
                .collect()
        }
    }
}
