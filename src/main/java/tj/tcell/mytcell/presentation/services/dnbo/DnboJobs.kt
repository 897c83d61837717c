package tj.tcell.mytcell.presentation.services.dnbo

import kotlinx.coroutines.CoroutineScope
import tj.tcell.mytcell.presentation.barakat.wheel.toUiState

/** Loads the DNBO offers into dataState. */
class DnboDataJob(private val model: DnboViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.dnboPackages().collect { model.dataState.value = it.toUiState() }
    }
}

/** Loads whether a DNBO offer is connected into statusState. */
class DnboStatusJob(private val model: DnboViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.dnboStatus().collect { model.statusState.value = it.toUiState() }
    }
}

/** Loads the offers the subscriber can connect now into optionsState. */
class DnboOptionsJob(private val model: DnboViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.dnboOptions().collect { model.optionsState.value = it.toUiState() }
    }
}
