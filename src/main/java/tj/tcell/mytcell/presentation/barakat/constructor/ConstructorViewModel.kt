package tj.tcell.mytcell.presentation.barakat.constructor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import form.ConstructorFormState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import preference.AppPreference
import pricing.ConstructorPricing
import repository.ConstructorRepository
import stateutil.mutableUiStateOf
import tj.tcell.mytcell.data.remote.model.contructor.ConstructorMainModel

/**
 * Holds the tariff constructor form and its Compose state. Service ids are kept in a flow, and
 * uiState turns them into display lines.
 */
class ConstructorViewModel(
    private val repository: ConstructorRepository,
    appPreference: AppPreference,
    private val calculator: ConstructorPricing
) : ViewModel() {
    var formState by mutableStateOf(ConstructorFormState())

    val servicesState: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())
    /**
     * Same instance as servicesState, so writes through either name reach uiState.
     */
    val services: MutableStateFlow<List<Int>> = servicesState

    val fieldToggles = SnapshotStateMap<String, Boolean>()

    /**
     * All quantities and percentages start at 0 and can only be set from inside this class.
     */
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
     * uiState reads this value only when services emits. A later load does not refresh the text
     * until the selected ids change again.
     */
    val isLoading = mutableUiStateOf<ConstructorMainModel>()
    val isSubmitting = mutableUiStateOf<Any>()

    // One line per selected service: "– name: price TJS"
    val uiState: StateFlow<String> = services.map { ids ->
        isLoading.value.data?.data?.availableServices?.filter { service ->
            ids.contains(service?.serviceId)
        }?.mapNotNull { "${it?.name}: ${it?.price} TJS" }?.joinToString(separator = "\n") {
            "\u2013 $it"
        } ?: ""
    }.stateIn(viewModelScope, SharingStarted.Lazily, "")

    private val checkedFlags = SnapshotStateMap<String, Boolean>()

    /**
     * Each loader runs in its own coroutine, so one that suspends does not hold back the other.
     * Both are cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch { observeInputs() }
        viewModelScope.launch { loadServices() }
    }

    /**
     * A key that was never set counts as unchecked.
     */
    fun isChecked(key: String): Boolean {
        return checkedFlags[key] ?: false
    }

    /**
     * Four quantity prices and extraCharge go to total as a five-item list in that order.
     * extraCharge is passed as a ready amount and not through priceFor.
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

    private suspend fun observeInputs() {
    }

    private suspend fun loadServices() {
    }
}
