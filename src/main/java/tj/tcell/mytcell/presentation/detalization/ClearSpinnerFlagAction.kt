/*
 * Callback that closes the year spinner by setting its shared expanded flag to false.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.runtime.MutableState

class ClearSpinnerFlagAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
