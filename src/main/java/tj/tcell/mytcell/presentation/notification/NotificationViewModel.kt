package tj.tcell.mytcell.presentation.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import preferences.AppPreference
import repository.DataRepository

class NotificationViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {

    /**
     * Page size 20 with prefetch distance 1. cachedIn keeps loaded pages for the view model's
     * lifetime, and the factory must return a fresh PagingSource on each call.
     */
    val notifications = Pager(PagingConfig(20, 1)) {
        repository.notificationSource.createPagingSource()
    }.flow.cachedIn(viewModelScope)

}
