/*
 * Fetches one news item by an id held as a string in the saved state and mirrors each repository
 * emission into newsState, replacing the previous value.
 */
package tj.tcell.mytcell.presentation.news

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.news.newone.DetailNewsModel

@HiltViewModel
class DetailedNewsViewModel @Inject constructor(
                    private val repository: DataRepository,
                    appPreference: AppPreference,
                    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val newsState = UiStateFactory.createDefaultUiState<DetailNewsModel>()

    init {
        // Without an id nothing is requested and newsState keeps its default; text that is not a
        // decimal integer makes parseInt throw while the view model is built.
        val newsId = savedStateHandle.get<String>("id")?.let { Integer.parseInt(it) }
        if (newsId != null) {
            viewModelScope.launch {
                repository.getNewsById(id = newsId).collect { news ->
                    newsState.value = news
                }
            }
        }
    }
}
