/*
 * Loads the subscriber's Barakat package list and submits package purchases, exposing both as
 * Compose state for the UI. Both requests go through GetMainPageUseCase, using the phone number
 * stored in AppPreference. Each result flow is collected by an inner collector that turns every
 * ResultState into a new DisablePinState. The list is requested once when the view model is
 * created, while purchases run only when buyBarakatProduct is called.
 */
package tj.tcell.mytcell.presentation.barakat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import tj.tcell.wallet.domain.usecase.GetMyTcellHomeUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import tj.tcell.core.preferences.AppPreference

import tj.tcell.mytcell.data.repository.ApiService

import tj.tcell.core.state.ResultState

import androidx.compose.runtime.mutableStateOf

import tj.tcell.core.state.DisablePinState

import tj.tcell.core.db.AppDatabase
import tj.tcell.mytcell.data.remote.model.barakat.packageb.BodyBarakatPackage
import tj.tcell.mytcell.data.remote.model.barakat.packageb.PacageBarakatModel
import tj.tcell.mytcell.data.remote.model.barakat.packageb.PackageBuyBody
import tj.tcell.mytcell.data.remote.model.barakat.packageb.PackageBuyModel

import tj.tcell.wallet.domain.usecase.AuthorizeWalletUseCase
import tj.tcell.wallet.domain.usecase.GetMainPageUseCase

import tj.tcell.wallet.data.remote.ServiceApi

@HiltViewModel
class BarakatPackageViewModel @Inject constructor(
    private val getMyTcellHomeUseCase: GetMyTcellHomeUseCase,
    private val appPreference: AppPreference,
    private val getMainPageUseCase : GetMainPageUseCase,
    private val authorizeWalletUseCase: AuthorizeWalletUseCase,
    private val db: AppDatabase,
    private val api: ApiService,
    private val walletApi: ServiceApi,
) : ViewModel() {

    /**
     * Backing Compose state for the package list, so reading packagesState during composition
     * triggers recomposition when it changes.
     */
    private val _packagesState = mutableStateOf(DisablePinState<PacageBarakatModel>())

    private val _buyState = mutableStateOf(DisablePinState<PackageBuyModel>())

    init {
        // Starts the list request as soon as the view model is built, so the screen gets data
        // without calling it explicitly.
        getBarakatProduct()
    }


    /**
     * Builds the purchase body from the stored phone number, the two package ids and the volume,
     * and sends the results to buyState. Each call launches its own collection.
     */
    fun buyBarakatProduct(packInId: Int, packOutId : Int, volume : Int) {
        viewModelScope.launch {
            getMainPageUseCase.buyPackage(PackageBuyBody(
                appPreference.getPhoneNumber(),
                packInId, packOutId, volume
            ) ).collect(PackageBuyStateCollector())
        }
    }

    /**
     * Зарогири харидани бараката
     */
    fun getBarakatProduct() {
        // Runs in viewModelScope, so the collection is cancelled when the view model is cleared.
        viewModelScope.launch {
            getMainPageUseCase.getBarakatPackages(BodyBarakatPackage(appPreference.getPhoneNumber())).collect(PackageListStateCollector())
        }
    }


    fun Int.isGreaterThan(other: Int): Boolean {
        return this > other
    }


    /**
     * Replaces the whole state on each emission. Loading sets only isLoading, Error and Failure
     * set only the error text, and Success sets only data. Any other fields keep the
     * DisablePinState defaults, so a new Loading clears earlier data.
     */
    inner class PackageListStateCollector : FlowCollector<ResultState<PacageBarakatModel>> {
        override suspend fun emit(value: ResultState<PacageBarakatModel>) {
            packagesState =
                when (value) {
                    is ResultState.Loading -> {
                        DisablePinState(isLoading = true)
                    }
                    is ResultState.Error -> {
                        DisablePinState(error = value.message)
                    }
                    is ResultState.Failure -> {
                        // Failure carries an exception rather than a message, so its toString text
                        // becomes the error.
                        DisablePinState(error = value.exception.toString())
                    }
                    is ResultState.Success -> {
                        DisablePinState(data = value.data)
                    }

                }
        }
    }
    /**
     * Same mapping as the list collector, but it writes buyState.
     */
    inner class PackageBuyStateCollector : FlowCollector<ResultState<PackageBuyModel>> {
        override suspend fun emit(value: ResultState<PackageBuyModel>) {
            buyState =
                when (value) {
                    is ResultState.Loading -> {
                        DisablePinState(isLoading = true)
                    }
                    is ResultState.Error -> {
                        DisablePinState(error = value.message)
                    }
                    is ResultState.Failure -> {
                        DisablePinState(error = value.exception.toString())
                    }
                    is ResultState.Success -> {
                        DisablePinState(data = value.data)
                    }

                }
        }
    }

    /**
     * Read access is public, but only this class can assign it, through the collectors.
     */
    var packagesState: DisablePinState<PacageBarakatModel>
        get() = _packagesState.value
        private set(value) {
            _packagesState.value = value
        }
    var buyState: DisablePinState<PackageBuyModel>
        get() = _buyState.value
        private set(value) {
            _buyState.value = value
        }

}
