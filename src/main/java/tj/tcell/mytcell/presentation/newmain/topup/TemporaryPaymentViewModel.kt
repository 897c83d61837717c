package tj.tcell.mytcell.presentation.newmain.topup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import preferences.AppPreference
import repository.DataRepository
import states.UiStateFactory

class TemporaryPaymentViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {

    val isLoading = UiStateFactory.createDefaultUiState<Boolean>()
    val isError = UiStateFactory.createDefaultUiState<Boolean>()

    init {
        // onCompletion sits before catch, so the loading flag is cleared on both success and
        // failure; catch then stores only the error message.
        viewModelScope.launch {
            repository.chargeTemporaryLimit(0)
                .onStart { isLoading.value = isLoading.value.copy(isLoading = true) }
                .onCompletion { isLoading.value = isLoading.value.copy(isLoading = false) }
                .catch { isError.value = isError.value.copy(error = it.message) }
                .collect()
        }
    }
}
