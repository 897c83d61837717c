/*
 * Loads the news for one category, whose id arrives as a string in the saved state, and publishes
 * each result into newsState.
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
import tj.tcell.mytcell.data.remote.model.news.newone.NewCategoryModel

@HiltViewModel
class CategoryNewsViewModel @Inject constructor(
                    private val repository: DataRepository,
                    val appPreference: AppPreference,
                    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val newsState = UiStateFactory.createDefaultUiState<NewCategoryModel>()

    init {
        // A missing id skips the request and leaves newsState at its default. A value such as "12"
        // becomes 12, while a non-numeric value makes parseInt throw during construction.
        val categoryId = savedStateHandle.get<String>("id")?.let { Integer.parseInt(it) }
        if (categoryId != null) {
            viewModelScope.launch {
                // Each emission replaces newsState as a whole.
                repository.getNewsByCategory(id = categoryId).collect { news ->
                    newsState.value = news
                }
            }
        }
    }
}
