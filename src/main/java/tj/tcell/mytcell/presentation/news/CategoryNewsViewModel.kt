package tj.tcell.mytcell.presentation.news

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import preferences.AppPreference
import repository.DataRepository
import states.UiStateFactory

class CategoryNewsViewModel(
                    private val repository: DataRepository,
                    val appPreference: AppPreference,
                    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val newsState = UiStateFactory.createDefaultUiState<Boolean>()

    init {
        // Without an id nothing loads. A non-numeric id makes parseInt throw while the view model
        // is being built.
        val categoryId = savedStateHandle.b<String>("id")?.let { Integer.parseInt(it) }
        if (categoryId != null) {
            viewModelScope.launch {
                // Each emission replaces the state, so the newest one is always shown.
                repository.getNewsByCategory(id = categoryId).collect { news ->
                    newsState.value = news
                }
            }
        }
    }
}
