package tj.tcell.mytcell.presentation.barakat

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import factory.UiStateFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import preferences.AppPreference
import repository.DataRepository
import resource.Resource
import uistate.UiState
import util.Helper

class BarakatViewModel(
    private val repository: DataRepository, private val appPreference: AppPreference

) : ViewModel() {

    private val loadingState = UiStateFactory.create<Boolean>()
    private val errorState = UiStateFactory.create<String>()
    private val dataState = UiStateFactory.create<BarakatModel>()
    private val resultState = UiStateFactory.create<String>()

    /**
     * Properties declared below this block are not yet initialized when it runs, so getBarakat
     * must not read them.
     */
    init {
        getBarakat()

        // The sync runs in its own coroutine, alongside the getBarakat collection, and neither
        // waits for the other.
        viewModelScope.launch {
            repository.syncBarakat()
        }
    }

    val phoneNumber = appPreference.getMsisdn()
    /**
     * Read once at construction; later preference changes are not picked up.
     */
    val barakatCode = Helper.parseBarakatCode(appPreference.getBarakatCode() ?: "")

    val uiState = UiStateFactory.create<PagingData<SocialPostResponse>>()
    val selectedTab = mutableStateOf(0)

    fun getBarakat() {
        // This runs on every call, including the one from init.
        appPreference.setLastScreen("barakat_screen")
        viewModelScope.launch {
            val result = repository.getBarakat()
            result.collect(BarakatCollector())
        }
    }

    private inner class BarakatCollector : FlowCollector<Resource<BarakatModel>> {

        /**
         * Each emission replaces the previous state; Loading clears earlier data and errors.
         */
        override suspend fun emit(value: Resource<BarakatModel>) {

            loadingState.value = when (value) {
                is Resource.Success -> {
                    UiState(
                        isLoading = false,
                        data = value.data
                    )
                }

                is Resource.Loading -> {
                    UiState(
                        isLoading = true
                    )
                }

                is Resource.Error -> {
                    UiState(
                        isLoading = false,
                        errorMessage = value.message
                    )
                }

                is Resource.Failure -> {
                    UiState(
                        isLoading = false,
                        errorMessage = value.throwable.toString()
                    )
                }
            }
        }
    }
}
