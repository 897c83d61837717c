/*
 * Exposes notifications as a paged flow whose loaded pages are cached in the view model scope and
 * shared by every collector.
 */
package tj.tcell.mytcell.presentation.notification

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.DataRepository

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {

    /**
     * Pages hold 20 items, and the next page is requested when one item remains; the lambda builds
     * a fresh paging source each time the previous one is invalidated.
     */
    val notifications = Pager(PagingConfig(20, 1)) {
        repository.notificationSource.createPagingSource()
    }.flow.cachedIn(viewModelScope)

}
