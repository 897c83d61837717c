/*
 * Callback that inverts the spinner's shared expanded flag, switching it between open and closed.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.runtime.MutableState

class ToggleSpinnerFlagAction(private val expanded: MutableState<Boolean>): ()->Unit{
    override fun invoke() {
        expanded.value = !expanded.value
    }

}
