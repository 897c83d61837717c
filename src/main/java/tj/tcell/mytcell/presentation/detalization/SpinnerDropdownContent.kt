/*
 * Builds the body of the year spinner dropdown, with one menu item for each string in items, in
 * list order. Each item is bound to a SelectSpinnerItemAction holding that string, the months
 * array, the shared expanded, selectedYear and selectedMonth states, and the callbacks. Picking an
 * item therefore updates the year while keeping the current month. SpinnerItemLabel renders each
 * item's text, wrapped through composableLambda under the key that SpinnerItemLabel also uses for
 * tracing.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class SpinnerDropdownContent(private val items: List<String>, private val onSelected: (String, String) -> Unit, private val months: Array<String>, private val currentMonth: Int, private val onCurrentYear: (Boolean) -> Unit, private val onFuture: (Boolean) -> Unit, private val expanded: MutableState<Boolean>, private val selectedYear: MutableState<String>, private val selectedMonth: MutableState<String>) : Function3<ColumnScope, Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: ColumnScope, composer: Composer?, changed: Int) {
        // Under mask 81, flags equal to 16 together with a skipping composer mean nothing is
        // emitted again for this group. The composer must be non-null here and in the item
        // content, because of the !! operators.
        if ((changed and 81) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -36873634,
                    changed,
                    -1,
                    "tj.tcell.mytcell.presentation.detalization.MonthView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TabContentDetails.kt:637)"
                )
            }
            // Actions are rebuilt for each entry on every recomposition. An empty items list
            // produces a menu with no entries.
            items.forEach { itemLabel ->
                val selectSpinnerItemAction = SelectSpinnerItemAction(
                    spinnerItem = itemLabel,
                    items = items,
                    onSelected = onSelected,
                    currentMonth = currentMonth,
                    onCurrentYear = onCurrentYear,
                    onFuture = onFuture,
                    expanded = expanded,
                    selectedYear = selectedYear,
                    months = months,
                    selectedMonth = selectedMonth
                )
                // The key -1807594165 passed here matches the trace key in SpinnerItemLabel, which
                // ties each row's content to its own restartable group.
                DropdownMenuItem(
                    selectSpinnerItemAction,
                    content = composableLambda(
                        composer!!,
                        -1807594165,
                        true,
                        SpinnerItemLabel(itemLabel)
                    ) as @Composable RowScope.() -> Unit
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
