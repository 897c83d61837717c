package tj.tcell.mytcell.presentation.myservices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import g1.a_2
import kotlinx.coroutines.launch
import on.MyServicesUiState
import repository.MyServicesRepository

class MyServicesViewModel(val repository: MyServicesRepository) : ViewModel() {
    /**
     * The initial state is a MyServicesUiState built entirely from its default arguments.
     */
    val _state = a_2.s(MyServicesUiState())

    init {
        viewModelScope.launch {
        }
    }
}
