/*
 * Requests a phone calculation from the bima repository for a brand and model taken from
 * navigation arguments, and exposes the latest result as Compose state. The request runs once on
 * construction. Each emission of the repository flow replaces the whole CalcPhoneState with one
 * holding only loading, error or data, so fields never carry over between emissions. Screens read
 * state, which returns the current snapshot.
 */
package tj.tcell.mytcell.presentation.bima.confirm

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.presentation.bima.CalcPhoneState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.BimaRepository
import tj.tcell.mytcell.data.remote.model.bima.calc.BodyCalcPhone
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class CalcBimaPhoneViewModel @Inject constructor(
    private val bimaRepositoryImpl: BimaRepository,
    savedStateHandle: SavedStateHandle,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * Backing Compose state, so assigning a new value makes composables that read state recompose.
     */
    private val _state = mutableStateOf(CalcPhoneState())
    val state: CalcPhoneState
        get() = _state.value


    init {
        // Missing "marka" or "model" arguments fall back to empty strings, so the request is still
        // sent instead of failing here.
        val marka = savedStateHandle.get<String>("marka") ?: ""
        val model = savedStateHandle.get<String>("model") ?: ""

        calcPhone(marka, model)
    }


    fun calcPhone(marka: String, model: String) {
        // Collection runs in viewModelScope and is cancelled when the ViewModel is cleared.
        // Calling calcPhone again starts a second collection, and whichever flow emits last sets
        // the state.
        viewModelScope.launch {
            // The third argument is a fixed literal, not caller input.
            val response = BodyCalcPhone(
                marka,
                model,
                "humo_test"
            )
            bimaRepositoryImpl.calcPhone(response).collect { result ->
                when (result) {

                    is Resource.ResourceException -> {
                        // An exception is shown to the UI as its toString text, through the same
                        // isError field used for server errors.
                        _state.value = CalcPhoneState(
                            isError = result.exception.toString()
                        )
                    }
                    is Resource.ResourceLoading -> {
                        // Each branch builds a fresh state. For example, Loading then Success
                        // gives a state with isLoading = true, then one with only calcList set and
                        // everything else at its defaults.
                        _state.value = CalcPhoneState(
                            isLoading = true
                        )
                    }

                    is Resource.ResourceSuccess -> {
                        _state.value = CalcPhoneState(
                            calcList = result.data
                        )
                    }

                    is Resource.ResourceError -> {
                        _state.value = CalcPhoneState(
                            isError = result.message
                        )
                    }
                }
            }
        }
    }

}
