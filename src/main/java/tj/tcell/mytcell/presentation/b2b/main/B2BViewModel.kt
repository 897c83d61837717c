/*
 * getB2BPacks collects a repository flow of Resource values, PacksCollector maps each one to a
 * fresh UiState in result, and getPacksState returns that snapshot. Separately, a paged list of
 * B2B clients comes from a Pager built at construction, held in packsFlow and exposed as packs,
 * cached in viewModelScope so every collector shares the loaded pages until the ViewModel is
 * cleared.
 */
package tj.tcell.mytcell.presentation.b2b.main

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.core.state.UiStateFactory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.utils.Resource
import tj.tcell.mytcell.data.remote.model.b2bClients.Data
import tj.tcell.mytcell.data.remote.model.pushToken.GetPushWalletBody
import tj.tcell.mytcell.data.remote.model.tariff.ConnectTariffModel
import tj.tcell.core.state.UiState

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class B2BViewModel @Inject constructor(
    private val repository: DataRepository,
    private val appPreference: AppPreference
) : ViewModel() {

    private val loadingState = UiStateFactory.create<Boolean>()
    private val errorState = UiStateFactory.create<String>()
    private val result = UiStateFactory.create<Data>()
    private val dataState = UiStateFactory.create<List<Data>>()
    private val tariffState = UiStateFactory.create<ConnectTariffModel>()
    private val sortState = UiStateFactory.create<String>()
    private val filterState = UiStateFactory.create<String>()

    //paging
    val pageIndex = mutableIntStateOf(0)
    private val pageSizeState = mutableStateOf("20")

    /**
     * Putting a new pager flow into this holder would make flatMapLatest in packs drop the old one
     * and cancel its collection.
     */
    private val packsFlow = MutableStateFlow(createPacksPager())
    val packs = packsFlow.flatMapLatest { it }
        .cachedIn(viewModelScope)

    private fun createPacksPager(): Flow<PagingData<Data>> {

        // Pages hold 20 items and the next load starts within 2 items of the loaded end;
        // pageSizeState reaches the source separately, as text.
        val pagingConfig = PagingConfig(
            pageSize = 20,
            prefetchDistance = 2
        )

        return Pager(pagingConfig) {
            // This lambda runs once per new paging source, so changes to pageIndex and
            // pageSizeState apply on the next refresh or invalidation, not at once.
            repository.remoteDataSource.getB2BClientsPagingSource(pageIndex.intValue, pageSizeState.value)
        }.flow
    }

    fun getB2BPacks(getPushWalletBody: GetPushWalletBody) {
        // Each call launches its own collection with a new collector, so overlapping calls both
        // write result and the last emission wins.
        viewModelScope.launch {

            repository.getB2BPacks(getPushWalletBody).collect(PacksCollector())
        }
    }

    fun getPacksState(): UiState<Data> = result.value

    private inner class PacksCollector : FlowCollector<Resource<Data>> {
        override suspend fun emit(value: Resource<Data>) {
            // The when is used as a value with no else branch, so every Resource subtype must be
            // handled here; each branch replaces the whole state, so loading drops data from an
            // earlier success.
            result.value = when (value) {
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
                    // An exception has no server message, so its text is shown instead.
                    UiState(
                        isLoading = false,
                        error = value.exception.toString()
                    )
                }
            }
        }
    }
}
