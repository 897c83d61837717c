/*
 * Exposes two paged streams, one for points history and one for wheel history, each loading pages
 * of ten from the API service through its own paging source. Both streams are cached in the view
 * model scope, so new collectors, for example after a configuration change, reuse the loaded pages
 * instead of fetching them again.
 */
package tj.tcell.mytcell.presentation.barakat.wheel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.barakat.wheel.history.WheelHistoryModel
import tj.tcell.mytcell.data.repository.ApiService
import tj.tcell.mytcell.data.repository.DataRepository

@HiltViewModel
class LuckyWheelHistoryViewModel @Inject constructor(
    val repository: DataRepository,
    appPreference: AppPreference,
    dataSource: ApiService,
) : ViewModel() {
    val _historyState = UiStateFactory.create<WheelHistoryModel>()

    /**
     * The factory builds a new paging source on each refresh, because Paging cannot reuse a source
     * once it is invalidated. A null initialKey leaves the first key to the source.
     * prefetchDistance 1 requests the next page when the visible item is one away from the end.
     */
    val pointsHistory = Pager(
        config = PagingConfig(pageSize = 10, prefetchDistance = 1),
        initialKey = null,
        pagingSourceFactory = { PointsHistoryPagingSource(dataSource) }
    ).flow.cachedIn(viewModelScope)

    val wheelHistory = Pager(
        config = PagingConfig(pageSize = 10, prefetchDistance = 1),
        initialKey = null,
        pagingSourceFactory = { WheelHistoryPagingSource(dataSource) }
    ).flow.cachedIn(viewModelScope)
}
