package tj.tcell.mytcell.presentation.remaining

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tj.tcell.core.state.UiState

/**
 * The remaining screen's load, as its view model launches it: pending while it runs, then the
 * balance, the tariff and what is left of its packages, or the error. completion is the
 * continuation of the compiled lambda this class was; a new job starts with none.
 */
class RemainingLoadJob(
    private val model: RemainingViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.getRemaining().collect {
            model.pendingState.value = UiState(isLoading = it.isLoading)
            model.remainingState.value = it
        }
    }
}
