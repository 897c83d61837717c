/*
 * Holds the treasure chest screen's price, charge and activation state in Compose mutable state
 * and starts the repository calls that fill it. Each public method launches a coroutine in
 * viewModelScope that collects a repository flow through an observer, and that observer writes
 * results back through the public state setters. The price request starts on creation, while
 * charge and activation start only when called.
 */
package tj.tcell.mytcell.presentation.treasurechest.agrrement

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.repository.TreasureRepository
import tj.tcell.mytcell.presentation.treasurechest.ActivateTreasureState
import tj.tcell.mytcell.presentation.treasurechest.ChargeTreasureState
import tj.tcell.mytcell.presentation.treasurechest.TreasurePriceState
import tj.tcell.mytcell.presentation.treasurechest.model.connect.BodyChargeTreasure

@HiltViewModel
class ConnectTreasureViewModel @Inject constructor(treasureRepositoryImpl: TreasureRepository) : ViewModel() {

    private val _treasureRepository: TreasureRepository = treasureRepositoryImpl

    private val _treasurePriceState = mutableStateOf(TreasurePriceState())
    private val _chargeTreasureState = mutableStateOf(ChargeTreasureState())
    private val _activateTreasureState = mutableStateOf(ActivateTreasureState())

    var priceState: TreasurePriceState
        get() = _treasurePriceState.value
        set(value) {
            _treasurePriceState.value = value
        }

    /**
     * The setter is public so ChargeTreasureObserver can replace the value, and writing it updates
     * the backing mutable state that Compose readers observe.
     */
    var chargeState: ChargeTreasureState
        get() = _chargeTreasureState.value
        set(value) {
            _chargeTreasureState.value = value
        }

    var activateState: ActivateTreasureState
        get() = _activateTreasureState.value
        set(value) {
            _activateTreasureState.value = value
        }

    init {
        getInfoTreasure()
    }

    fun getInfoTreasure() {
        viewModelScope.launch {
            _treasureRepository.getInfoTreasure().collect(TreasurePriceObserver(this@ConnectTreasureViewModel))
        }
    }

    /**
     * Arguments map onto named body fields, so chargeTreasure(50, 7) sends sum = 50 and interval =
     * 7. Each call starts its own collection, so overlapping calls both write chargeState and the
     * last emission wins.
     */
    fun chargeTreasure(sum: Int, interval: Int) {
        viewModelScope.launch {
            _treasureRepository.chargeTreasure(BodyChargeTreasure(interval = interval, sum = sum))
                .collect(ChargeTreasureObserver(this@ConnectTreasureViewModel))
        }
    }

    fun activateTreasure() {
        viewModelScope.launch {
            _treasureRepository.activateTreasure().collect(ActivateTreasureObserver(this@ConnectTreasureViewModel))
        }
    }

    /**
     * Returns chargeState to a default instance, dropping the last charge result or error.
     */
    fun resetChargeTreasureState() {
        chargeState = ChargeTreasureState()
    }

}
