/*
 * Holds the treasure-chest screen state and fills it from TreasureRepository flows. Five Compose
 * state holders, one per request type, are each paired with a read-only getter and a public
 * setter. Each request method launches a coroutine in viewModelScope and collects the repository
 * flow with a nested collector. That collector maps every Resource emission to a new state object
 * and writes it through the matching setter. The main list and the market list are requested once
 * when the view model is created; the other requests run only when called.
 */
package tj.tcell.mytcell.presentation.treasurechest

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.repository.TreasureRepository
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.presentation.treasurechest.market.BuyServiceTreasureBody
import tj.tcell.mytcell.presentation.treasurechest.model.ActivateTreasureModel
import tj.tcell.mytcell.presentation.treasurechest.model.ModelMainTreasure
import tj.tcell.mytcell.presentation.treasurechest.model.connect.BodyChargeTreasure
import tj.tcell.mytcell.presentation.treasurechest.model.connect.ChargeTreasureModel
import tj.tcell.mytcell.presentation.treasurechest.model.getmarket.ModelMarketTreasure
import tj.tcell.mytcell.utils.Resource

/**
 * Hilt builds this view model and supplies the repository; nothing else is passed in.
 */
@HiltViewModel
class TreasureViewModel @Inject constructor(
    private val treasureRepositoryImpl: TreasureRepository
) : ViewModel() {

    /**
     * Each holder is Compose mutableStateOf, so composables that read the getter recompose when a
     * setter replaces the whole object. The object is replaced, not mutated, so fields never
     * change in place.
     */
    private val _mainState = mutableStateOf(MainTreasureState())
    val mainState: MainTreasureState get() = _mainState.value
    /**
     * These setters are public so the nested collector classes can write state; UI code can also
     * overwrite state through them.
     */
    fun setMainState(state: MainTreasureState) {
        _mainState.value = state
    }

    private val _activationState = mutableStateOf(ActivationState())
    val activationState: ActivationState get() = _activationState.value
    fun setActivationState(state: ActivationState) {
        _activationState.value = state
    }

    private val _marketState = mutableStateOf(MarketTreasureState())
    val marketState: MarketTreasureState get() = _marketState.value
    fun setMarketState(state: MarketTreasureState) {
        _marketState.value = state
    }

    private val _activateState = mutableStateOf(ActivateTreasureState())
    val activateState: ActivateTreasureState get() = _activateState.value
    fun setActivateState(state: ActivateTreasureState) {
        _activateState.value = state
    }

    private val _chargeState = mutableStateOf(ChargeTreasureState())
    val chargeState: ChargeTreasureState get() = _chargeState.value
    fun setChargeState(state: ChargeTreasureState) {
        _chargeState.value = state
    }
    /**
     * Both clear methods reset to a default-constructed state, so an earlier charge or activation
     * result no longer appears in chargeState or activationState.
     */
    fun clearCharge() = setChargeState(ChargeTreasureState())
    fun clearActivation() = setActivationState(ActivationState())
    /**
     * Both lists start loading as soon as the view model exists; a screen can call the same
     * methods again to refresh.
     */
    init {
        getTreasures()
        getMarketTreasures()
    }

    /**
     * Every call starts a new collection without cancelling an earlier one, so if two overlap,
     * whichever emits last sets mainState. All of these coroutines end when viewModelScope is
     * cleared.
     */
    fun getTreasures() {
        viewModelScope.launch {
            treasureRepositoryImpl.treasures().collect(MainCollector(model = this@TreasureViewModel))
        }
    }

    fun getMarketTreasures() {
        viewModelScope.launch {
            treasureRepositoryImpl.marketTreasures().collect(MarketCollector(model = this@TreasureViewModel))
        }
    }

    /**
     * The result of quitting goes to activateState through ActivateCollector, not to
     * activationState, which only buyServiceTreasure fills.
     */
    fun quitTreasures() {
        viewModelScope.launch {
            treasureRepositoryImpl.quitTreasures().collect(ActivateCollector(model = this@TreasureViewModel))
        }
    }

    /**
     * The service id is wrapped in BuyServiceTreasureBody, and each emission of the purchase flow
     * updates activationState.
     */
    fun buyServiceTreasure(servId: Int) {
        viewModelScope.launch {
            treasureRepositoryImpl.buyServiceTreasure(
                BuyServiceTreasureBody(
                    servId = servId
                )
            ).collect(ActivationCollector(model = this@TreasureViewModel))
        }
    }

    /**
     * Both numbers go into BodyChargeTreasure unchanged, and progress and result arrive in
     * chargeState.
     */
    fun chargeTreasure(interval: Int, sum: Int) {
        viewModelScope.launch {
            treasureRepositoryImpl.chargeTreasure(
                BodyChargeTreasure(
                    interval = interval,
                    sum = sum
                )
            ).collect(ChargeCollector(model = this@TreasureViewModel))
        }
    }

    /**
     * The five collectors share one pattern and differ only in their state type and setter. Each
     * keeps a reference to the view model, and a new collector is built for every request.
     */
    class MainCollector(private val model: TreasureViewModel) :
        FlowCollector<Resource<ModelMainTreasure>> {
        override suspend fun emit(value: Resource<ModelMainTreasure>) {
            // Success keeps the data with no message. An error keeps its message. An exception
            // becomes its toString text in the same field. Loading passes null and true, so data
            // from an earlier success is dropped while a reload runs.
            val state = when (value) {
                is Resource.ResourceSuccess -> MainTreasureState(value.data)
                is Resource.ResourceError -> MainTreasureState(message = value.message)
                is Resource.ResourceException -> MainTreasureState(message = value.exception.toString())
                is Resource.ResourceLoading -> MainTreasureState(null, true)
            }
            // Every emission overwrites mainState, so a loading, then success, sequence ends with
            // only the success state.
            model.setMainState(state)
        }
    }

    /**
     * The error text from this mapping goes into a field named error, while the main and market
     * states use message.
     */
    class ActivateCollector(private val model: TreasureViewModel) :
        FlowCollector<Resource<ActivateTreasureModel>> {
        override suspend fun emit(value: Resource<ActivateTreasureModel>) {
            val state = when (value) {
                is Resource.ResourceSuccess -> ActivateTreasureState(value.data)
                is Resource.ResourceError -> ActivateTreasureState(error = value.message)
                is Resource.ResourceException -> ActivateTreasureState(error = value.exception.toString())
                is Resource.ResourceLoading -> ActivateTreasureState(null, true)
            }
            model.setActivateState(state)
        }
    }

    /**
     * Fills marketState from the market flow requested at start-up.
     */
    class MarketCollector(private val model: TreasureViewModel)
        : FlowCollector<Resource<ModelMarketTreasure>> {
        override suspend fun emit(value: Resource<ModelMarketTreasure>) {
            val state = when (value) {
                is Resource.ResourceSuccess -> MarketTreasureState(value.data)
                is Resource.ResourceError -> MarketTreasureState(message = value.message)
                is Resource.ResourceException -> MarketTreasureState(message = value.exception.toString())
                is Resource.ResourceLoading -> MarketTreasureState(null, true)
            }
            model.setMarketState(state)
        }
    }

    /**
     * The purchase result is stored as ModelResponseActivation from the data layer, not as a
     * presentation-model type.
     */
    class ActivationCollector(private val model: TreasureViewModel)
        : FlowCollector<Resource<ModelResponseActivation>> {
        override suspend fun emit(value: Resource<ModelResponseActivation>) {
            val state = when (value) {
                is Resource.ResourceSuccess -> ActivationState(value.data)
                is Resource.ResourceError -> ActivationState(message = value.message)
                is Resource.ResourceException -> ActivationState(message = value.exception.toString())
                is Resource.ResourceLoading -> ActivationState(null, true)
            }
            model.setActivationState(state)
        }
    }

    class ChargeCollector(private val model: TreasureViewModel) :
        FlowCollector<Resource<ChargeTreasureModel>> {
        override suspend fun emit(value: Resource<ChargeTreasureModel>) {
            val state = when (value) {
                is Resource.ResourceSuccess -> ChargeTreasureState(value.data)
                is Resource.ResourceError -> ChargeTreasureState(error = value.message)
                is Resource.ResourceException -> ChargeTreasureState(error = value.exception.toString())
                is Resource.ResourceLoading -> ChargeTreasureState(null, true)
            }
            // The charge state stays set after the flow completes until clearCharge or another
            // charge replaces it.
            model.setChargeState(state)
        }
    }
}
