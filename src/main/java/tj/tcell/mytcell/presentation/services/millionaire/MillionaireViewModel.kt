/*
 * Holds question, answer and result UI states made by UiStateFactory. It starts no work itself and
 * must be built with a repository and preferences passed in.
 */
package tj.tcell.mytcell.presentation.services.millionaire

import androidx.lifecycle.ViewModel
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository

class MillionaireViewModel(
    val repository: DataRepository, val appPreference: AppPreference
) : ViewModel() {

    val questionState = UiStateFactory.createState()
    val answerState = UiStateFactory.createState()
    val resultState = UiStateFactory.createState()
}
