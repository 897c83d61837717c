package tj.tcell.mytcell.presentation.services.millionaire

import androidx.lifecycle.ViewModel
import preference.AppPreference
import repository.DataRepository
import uistate.UiStateFactory

class MillionaireViewModel(
    val repository: DataRepository, val appPreference: AppPreference
) : ViewModel() {

    /**
     * No job is launched at construction, so these states keep their initial value until written.
     */
    val questionState = UiStateFactory.createState()
    val answerState = UiStateFactory.createState()
    val resultState = UiStateFactory.createState()
}
