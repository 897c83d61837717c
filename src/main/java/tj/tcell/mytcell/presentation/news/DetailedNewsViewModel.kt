package tj.tcell.mytcell.presentation.news

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import preferences.AppPreference
import repository.DataRepository
import states.UiStateFactory

class DetailedNewsViewModel(
                    private val repository: DataRepository,
                    appPreference: AppPreference,
                    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val newsState = UiStateFactory.createDefaultUiState<Boolean>()

    init {
        // Without an id nothing loads. A non-numeric id makes parseInt throw during construction.
        val newsId = savedStateHandle.b<String>("id")?.let { Integer.parseInt(it) }
        if (newsId != null) {
            viewModelScope.launch {
                // Each emitted value overwrites newsState rather than merging with it.
                repository.getNewsById(id = newsId).collect { news ->
                    newsState.value = news
                }
            }
        }
    }
}
