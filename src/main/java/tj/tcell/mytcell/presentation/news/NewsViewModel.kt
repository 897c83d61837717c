package tj.tcell.mytcell.presentation.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import preferences.AppPreference
import repository.DataRepository
import states.UiStateFactory

class NewsViewModel(
                    private val repository: DataRepository,
                    val appPreference: AppPreference
) : ViewModel() {

    val headlinesState = UiStateFactory.createDefaultUiState<Boolean>()
    val latestState = UiStateFactory.createDefaultUiState<Boolean>()
    val bannersState = UiStateFactory.createDefaultUiState<Boolean>()
    val categoriesState = UiStateFactory.createDefaultUiState<Boolean>()

    init {

        // Separate coroutines let both flows be collected at once; in one coroutine the second
        // would wait for the first flow to complete.
        viewModelScope.launch {
            repository.getNewsHeadlines().collect { news ->
                headlinesState.value = news
            }
        }

        viewModelScope.launch {
            repository.getLatestNews().collect { news ->
                latestState.value = news
            }
        }

    }

}
