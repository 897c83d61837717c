/*
 * Holds Compose-observable state for the package screen and starts repository calls in
 * viewModelScope. Each call's flow is collected by a dedicated collector that writes back into
 * addPackageState or activateState, so composables recompose as results arrive. Loading the
 * add-package data starts as soon as the view model is constructed.
 */
package tj.tcell.mytcell.presentation.remainder.getpackage

import tj.tcell.mytcell.presentation.state.ActivateState
import tj.tcell.mytcell.presentation.state.AddPackageState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.repository.GetPackageRepositoryImpl
import tj.tcell.mytcell.data.remote.model.detailservice.DetailedServiceBody

@HiltViewModel
class GetPackageViewModel @Inject constructor(
    private val getPackageRepositoryImpl : GetPackageRepositoryImpl
) : ViewModel() {

    /**
     * The setter is public here, unlike activateState's, and AddPackageStateCollector assigns
     * through it.
     */
    var addPackageState by mutableStateOf(AddPackageState())

    var activateState by mutableStateOf(ActivateState())
        /**
         * Limiting writes to this module lets ActivationStateCollector assign the state while
         * other modules can only read it.
         */
        internal set

    init {
        getAddPackage()
    }

    /**
     * Each call launches its own coroutine, so repeated calls can overlap, and activateState ends
     * up with whichever emission arrives last.
     */
    fun activateService(serviceId: Int) {
        viewModelScope.launch{
            getPackageRepositoryImpl.activate(DetailedServiceBody(serviceId)).collect(ActivationStateCollector(this@GetPackageViewModel))
        }
    }

    fun getAddPackage() {
        viewModelScope.launch{
            getPackageRepositoryImpl.getAddPackage().collect (AddPackageStateCollector(this@GetPackageViewModel))
        }

    }
}
