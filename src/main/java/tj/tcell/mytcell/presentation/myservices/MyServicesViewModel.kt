/*
 * Compose-observable UI state, seeded with a default MyServicesUiState, held next to the
 * repository the view model receives at construction.
 */
package tj.tcell.mytcell.presentation.myservices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.repository.MyServicesRepository

class MyServicesViewModel(val repository: MyServicesRepository) : ViewModel() {
    val _state = mutableStateOf(MyServicesUiState())

    init {
        viewModelScope.launch {
        }
    }
}
