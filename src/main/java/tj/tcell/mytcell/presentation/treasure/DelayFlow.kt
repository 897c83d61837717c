package tj.tcell.mytcell.presentation.treasure

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits once, millis milliseconds after it is collected. */
fun createDelayFlow(millis: Long): Flow<Unit> = flow {
    delay(millis)
    emit(Unit)
}
