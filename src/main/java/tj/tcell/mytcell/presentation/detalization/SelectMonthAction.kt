/*
 * Handles a tap on a month item. It closes the menu, stores the month and reports the year with
 * the 1-based month number. It then derives two flags by comparing the selection with today's
 * date.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SelectMonthAction(private val month: String, private val onSelected: (String, String) -> Unit, private val months: Array<String>, private val currentMonth: Int, private val onCurrentYear: (Boolean) -> Unit, private val onFuture: (Boolean) -> Unit, private val expanded: MutableState<Boolean>, private val selectedMonth: MutableState<String>, private val selectedYear: MutableState<String>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        // The month is written before onSelected runs, so the callback and the index lookups below
        // see the new choice.
        selectedMonth.value = month
        // The month number is the 0-based position in months plus one, sent as a string: for
        // example, the third entry gives "3".
        onSelected(selectedYear.value, (months.indexOf(selectedMonth.value) + 1).toString())
        val format = SimpleDateFormat("yyyy-MM")
        val strDate: String = format.format(Date())
        // This builds text such as "2024-3". SimpleDateFormat parses numbers regardless of how
        // many pattern letters there are, so a one-digit month is accepted. A year that is not
        // numeric makes parse throw.
        val dateFormat =
            format.parse(selectedYear.value + "-" + (months.indexOf(selectedMonth.value) + 1))
        val startDateFormat = format.parse(strDate)
        // Formatting today and parsing it again yields the first day of the current month. The
        // comparison is therefore positive only when the selected month lies after the current
        // one.
        val compareResult = dateFormat.compareTo(startDateFormat)
        val date = Calendar.getInstance().time
        val format2 = SimpleDateFormat("yyyy")
        val currentYear = format2.format(date)

        // This is true when the years match and currentMonth minus the 0-based index is below 2.
        // With currentMonth 5, index 4 gives 1, which is true, and index 3 gives 2, which is
        // false. toInt throws if selectedYear is not numeric.
        onCurrentYear(
            (currentYear.toInt() - selectedYear.value.toInt()) == 0 && currentMonth - months.indexOf(
                selectedMonth.value
            ) < 2
        )
        // Receives true when the selected month is the current month or earlier.
        onFuture(!(compareResult > 0))

    }
}
