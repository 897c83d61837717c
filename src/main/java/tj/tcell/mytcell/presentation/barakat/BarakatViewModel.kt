/*
 * Loads the Barakat model: creation starts getBarakat, which records the last screen and collects
 * the repository flow through BarakatCollector into dataState, and also launches syncBarakat
 * separately. The class also exposes the phone number and parsed Barakat code read once from
 * preferences, a selected tab index and a holder for paged social posts.
 */
package tj.tcell.mytcell.presentation.barakat

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.barakat.BarakatModel
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.utils.Helper
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class BarakatViewModel @Inject constructor(
    private val repository: DataRepository, private val appPreference: AppPreference

) : ViewModel() {

    private val loadingState = UiStateFactory.create<Boolean>()
    private val errorState = UiStateFactory.create<String>()
    val dataState = UiStateFactory.create<BarakatModel>()
    private val resultState = UiStateFactory.create<String>()

    /**
     * Initializers and init blocks run in text order, so this block runs before phoneNumber,
     * barakatCode, uiState and selectedTab are set; nothing it calls directly may read them.
     */
    init {
        getBarakat()

        // The sync runs in its own coroutine, so it neither waits for nor delays the getBarakat
        // collection.
        viewModelScope.launch {
            repository.syncBarakat()
        }
    }

    val phoneNumber = appPreference.getMsisdn()
    /**
     * A null stored code becomes an empty string before parsing; both values are read once, so
     * later preference changes are not seen here.
     */
    val barakatCode = Helper.parseBarakatCode(appPreference.getBarakatCode() ?: "")

    val uiState = UiStateFactory.create<PagingData<SocialPostResponse>>()
    val selectedTab = mutableStateOf(0)

    fun getBarakat() {
        appPreference.setLastScreen("barakat_screen")
        viewModelScope.launch {
            val result = repository.getBarakat()
            result.collect(BarakatCollector())
        }
    }

    private inner class BarakatCollector : FlowCollector<Resource<BarakatModel>> {

        override suspend fun emit(value: Resource<BarakatModel>) {

            // Loading replaces the whole state, so data from an earlier success is gone until the
            // next success arrives.
            dataState.value = when (value) {
                is Resource.ResourceSuccess -> {
                    UiState(
                        isLoading = false,
                        data = value.data
                    )
                }

                is Resource.ResourceLoading -> {
                    UiState(
                        isLoading = true
                    )
                }

                is Resource.ResourceError -> {
                    UiState(
                        isLoading = false,
                        error = value.message
                    )
                }

                is Resource.ResourceException -> {
                    UiState(
                        isLoading = false,
                        error = value.exception.toString()
                    )
                }
            }
        }
    }
}
