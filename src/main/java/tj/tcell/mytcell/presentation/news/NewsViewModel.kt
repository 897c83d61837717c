/*
 * Backs the news screen by loading headlines and the latest news in two independent coroutines
 * tied to the view model's lifetime.
 */
package tj.tcell.mytcell.presentation.news

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.news.newone.NewCategoryModel
import tj.tcell.mytcell.data.remote.model.news.newone.NewsBannerModel

@HiltViewModel
class NewsViewModel @Inject constructor(
                    private val repository: DataRepository,
                    val appPreference: AppPreference
) : ViewModel() {

    val headlinesState = UiStateFactory.createDefaultUiState<List<NewsBannerModel>>()
    val latestState = UiStateFactory.createDefaultUiState<NewCategoryModel>()
    val bannersState = UiStateFactory.createDefaultUiState<Boolean>()
    val categoriesState = UiStateFactory.createDefaultUiState<Boolean>()

    init {

        // This runs in its own launch, so a long-running headlines flow does not hold back the
        // latest-news collection below; each emission replaces headlinesState.
        viewModelScope.launch {
            repository.getNewsHeadlines().collect { news ->
                headlinesState.value = news
            }
        }

        // Each emission overwrites latestState; which of the two flows delivers first is not
        // fixed.
        viewModelScope.launch {
            repository.getLatestNews().collect { news ->
                latestState.value = news
            }
        }

    }

}
