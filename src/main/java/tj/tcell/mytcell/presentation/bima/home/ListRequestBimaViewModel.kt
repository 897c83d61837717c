/*
 * Loads the list of bima requests as soon as the ViewModel is created and mirrors each repository
 * emission into Compose state. The flow is collected in viewModelScope, and every emission
 * replaces the whole ListRequestState. A success therefore clears any earlier error or loading
 * flag. getListRequest is public, so the screen can reload the list by calling it again.
 */
package tj.tcell.mytcell.presentation.bima.home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.BimaRepository
import tj.tcell.mytcell.presentation.bima.ListRequestState
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class ListRequestBimaViewModel @Inject constructor(
    private val bimaRepositoryImpl: BimaRepository,
    savedStateHandle: SavedStateHandle,
    private val appPreference: AppPreference
) : ViewModel() {

    private val _state = mutableStateOf(ListRequestState())
    val state: ListRequestState
        get() = _state.value


    init {
        // Runs once per ViewModel instance, so the list loads without the screen asking.
        getListRequest()
    }


    fun getListRequest() {
        viewModelScope.launch {

            // Each call starts its own collection, so overlapping reloads can interleave their
            // emissions into state.
            bimaRepositoryImpl.getListRequest().collect { result ->
                when (result) {

                    is Resource.ResourceException -> {
                        // Exceptions become error text through toString and share the isError
                        // field with server error messages.
                        _state.value = ListRequestState(
                            isError = result.exception.toString()
                        )
                    }
                    is Resource.ResourceLoading -> {
                        _state.value = ListRequestState(
                            isLoading = true
                        )
                    }

                    is Resource.ResourceSuccess -> {
                        _state.value = ListRequestState(
                            listRequest = result.data
                        )
                    }

                    is Resource.ResourceError -> {
                        _state.value = ListRequestState(
                            isError = result.message
                        )
                    }
                }
            }
        }
    }

}
