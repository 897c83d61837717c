/*
 * Renders one month entry of the dropdown as plain text. MonthDropdownContent supplies it as the
 * row content of each DropdownMenuItem.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.ComposableTarget

class MonthItemLabel(private val label: String) : Function3<RowScope, Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: RowScope, composer: Composer?, changed: Int) {
        // If the changed flags under mask 81 equal 16 and the composer is skipping, the existing
        // text is kept without being emitted again.
        if ((changed and 81) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1114713246,
                    changed,
                    -1,
                    "tj.tcell.mytcell.presentation.detalization.MonthView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TabContentDetails.kt:578)"
                )
            }
            // Only the label is shown, with default Text styling.
            Text(label, )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
