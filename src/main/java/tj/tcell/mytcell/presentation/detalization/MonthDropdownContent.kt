/*
 * Builds the body of the month dropdown, with one menu item for each entry of months, in array
 * order. Each item gets its own SelectMonthAction. That action carries the item's label, the
 * shared expanded, selectedMonth and selectedYear states, and the three callbacks. Tapping an item
 * therefore closes the menu, records the month and reports the choice. The item text comes from
 * MonthItemLabel, wrapped through composableLambda under the same key that MonthItemLabel uses for
 * its trace event.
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

class MonthDropdownContent(private val months: Array<String>, private val onSelected: (String, String) -> Unit, private val currentMonth: Int, private val onCurrentYear: (Boolean) -> Unit, private val onFuture: (Boolean) -> Unit, private val expanded: MutableState<Boolean>, private val selectedMonth: MutableState<String>, private val selectedYear: MutableState<String>) : Function3<ColumnScope, Composer?, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: ColumnScope, composer: Composer?, changed: Int) {
        // When the changed flags under mask 81 equal 16 and the composer reports skipping, the
        // whole group is skipped and no items are re-emitted. The composer must be non-null on
        // both paths, because the !! here and in the item content throws otherwise.
        if ((changed and 81) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1653606709,
                    changed,
                    -1,
                    "tj.tcell.mytcell.presentation.detalization.MonthView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TabContentDetails.kt:532)"
                )
            }
            // A new action is created for each label on every recomposition. Duplicate labels
            // produce separate items that store the same month name, and indexOf later resolves
            // that name to its first position.
            months.forEach { label ->
                val selectMonthAction =
                    SelectMonthAction(
                        month = label,
                        months = months,
                        onSelected = onSelected,
                        currentMonth = currentMonth,
                        onCurrentYear = onCurrentYear,
                        onFuture = onFuture,
                        expanded = expanded,
                        selectedMonth = selectedMonth,
                        selectedYear = selectedYear

                    )
                // The composableLambda key -1114713246 equals the trace key in MonthItemLabel, so
                // the text content is tracked as one restartable group per item.
                DropdownMenuItem(
                    selectMonthAction,
                    content = composableLambda(
                        composer!!,
                        -1114713246,
                        true,
                        MonthItemLabel(label)
                    ) as @Composable RowScope.() -> Unit
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
