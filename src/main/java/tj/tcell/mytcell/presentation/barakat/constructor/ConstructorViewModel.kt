/*
 * Loads the constructor offer from the repository and keeps the chosen services, and the prices
 * derived from them, in step for a Compose screen. loadServices collects the repository flow into
 * isLoading and, on success, hands the price matrix to the injected calculator's tariff.
 * observeInputs and uiState both look up the ids in services among the loaded availableServices.
 * calculateTotal then prices four quantities through the same tariff and adds extraCharge. The ids
 * are matched only against the data isLoading holds when they change, so a choice made before
 * loading succeeds gives an empty text and a zero charge until services emits again.
 */
package tj.tcell.mytcell.presentation.barakat.constructor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.core.state.mutableUiStateOf
import tj.tcell.mytcell.data.repository.ConstructorRepository
import tj.tcell.mytcell.utils.Resource
import tj.tcell.mytcell.data.remote.model.contructor.ConstructorMainModel

@HiltViewModel
class ConstructorViewModel @Inject constructor(
    private val repository: ConstructorRepository,
    appPreference: AppPreference,
    private val calculator: ConstructorPricing
) : ViewModel() {
    var formState by mutableStateOf(ConstructorFormState())

    val servicesState: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())
    /**
     * Same MutableStateFlow instance as servicesState, so a write through either name reaches
     * every collector of both.
     */
    val services: MutableStateFlow<List<Int>> = servicesState

    val fieldToggles = SnapshotStateMap<String, Boolean>()

    var minQuantity by mutableStateOf(0)
        private set
    var maxQuantity by mutableStateOf(0)
        private set
    var stepQuantity by mutableStateOf(0)
        private set
    var baseQuantity by mutableStateOf(0)
        private set
    var firstQuantity by mutableStateOf(0)
        private set
    var thirdQuantity by mutableStateOf(0)
        private set
    var fourthQuantity by mutableStateOf(0)
        private set
    var secondQuantity by mutableStateOf(0)
        private set
    var discountPercent by mutableStateOf(0)
        private set
    var taxPercent by mutableStateOf(0)
        private set
    var feePercent by mutableStateOf(0)
        private set
    var surchargePercent by mutableStateOf(0)
        private set
    var extraCharge by mutableStateOf(0.0)
        private set

    /**
     * Holds the loaded ConstructorMainModel together with the loading flag and error text; uiState
     * and observeInputs read only its data.
     */
    val isLoading = mutableUiStateOf<ConstructorMainModel>()
    val isSubmitting = mutableUiStateOf<Any>()

    // One line per selected service: "– name: price TJS"
    val uiState: StateFlow<String> = services.map { ids ->
        isLoading.value.data?.data?.availableServices?.filter { service ->
            ids.contains(service?.servId)
        }?.mapNotNull { "${it?.servName}: ${it?.price} TJS" }?.joinToString(separator = "\n") {
            "\u2013 $it"
        } ?: ""
    }.stateIn(viewModelScope, SharingStarted.Lazily, "")

    private val checkedFlags = SnapshotStateMap<String, Boolean>()

    /**
     * Collecting a StateFlow never completes, so observeInputs gets its own coroutine; run in
     * sequence it would keep loadServices from ever starting.
     */
    init {
        viewModelScope.launch { observeInputs() }
        viewModelScope.launch { loadServices() }
    }

    /**
     * Keys absent from checkedFlags count as unchecked.
     */
    fun isChecked(key: String): Boolean {
        return checkedFlags[key] ?: false
    }

    /**
     * The four quantities are each priced by tariff.priceFor, and extraCharge joins them as a
     * fifth entry for tariff.total. The prices come from the matrix set in loadServices, so a call
     * before a successful load uses whatever matrix the tariff held before.
     */
    fun calculateTotal(): Double {
        val prices = listOf(
            calculator.tariff.priceFor(firstQuantity),
            calculator.tariff.priceFor(secondQuantity),
            calculator.tariff.priceFor(thirdQuantity),
            calculator.tariff.priceFor(fourthQuantity),
            extraCharge
        )
        return calculator.tariff.total(prices)
    }

    /** The chosen services' prices make up extraCharge. */
    private suspend fun observeInputs() {
        // Example: ids [3] against services with servId 3 at price "12.5" and servId 4 at "8"
        // gives 12.5. A null or unparsable price adds 0.0, and an empty selection gives 0.0.
        services.collect { ids ->
            extraCharge = isLoading.value.data?.data?.availableServices.orEmpty()
                .filter { ids.contains(it?.servId) }
                .sumOf { it?.price?.toDoubleOrNull() ?: 0.0 }
        }
    }

    private suspend fun loadServices() {
        repository.getConstructor().collect { result ->
            isLoading.value = when (result) {
                is Resource.ResourceSuccess -> {
                    // The matrix is set before the success state is published, so anything
                    // reacting to the new data already prices against it; a missing matrix becomes
                    // an empty one.
                    calculator.tariff.matrix = result.data.data?.mtrxPriceMb.orEmpty()
                    UiState(data = result.data)
                }
                is Resource.ResourceLoading -> UiState(isLoading = true)
                is Resource.ResourceError -> UiState(error = result.message)
                is Resource.ResourceException -> UiState(error = result.exception.toString())
            }
        }
    }
}
