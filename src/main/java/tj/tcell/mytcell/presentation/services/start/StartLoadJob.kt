package tj.tcell.mytcell.presentation.services.start

import kotlinx.coroutines.CoroutineScope
import tj.tcell.mytcell.data.remote.model.userTrplList.UserTarifListData
import tj.tcell.mytcell.presentation.barakat.wheel.toUiState

/** Loads the Start options into optionsState, then the status of the option at index into statusState. */
class StartLoadJob(private val model: StartViewModel, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.startOptions().collect { model.optionsState.value = it.toUiState() }
        val option = (model.optionsState.value.data as? UserTarifListData)?.trpl?.getOrNull(index) ?: return
        model.repository.startStatus(option.trplID ?: 0).collect { model.statusState.value = it.toUiState() }
    }
}
