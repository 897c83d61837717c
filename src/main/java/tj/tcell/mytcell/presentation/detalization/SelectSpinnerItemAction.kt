/*
 * Handles a tap on a year item in the spinner. It closes the spinner, stores the year and reports
 * it together with the month already selected. Then, like the month action, it compares the
 * selection with today to derive the current-year and not-after-now flags.
 */
package tj.tcell.mytcell.presentation.detalization

import android.util.Log
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SelectSpinnerItemAction(private val spinnerItem: String, private val items: List<String>, private val onSelected: (String, String) -> Unit, private val months: Array<String>, private val currentMonth: Int, private val onCurrentYear: (Boolean) -> Unit, private val onFuture: (Boolean) -> Unit, private val expanded: MutableState<Boolean>, private val selectedYear: MutableState<String>, private val selectedMonth: MutableState<String>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        // The year is written first, so the log line, onSelected and the parsing below all use the
        // new value.
        selectedYear.value = spinnerItem
        // Logs the position of the chosen year in items at error level under the tag "TAG". The
        // position is -1 if the year is absent.
        Log.e("TAG", "SpinnerView: " + items.indexOf(selectedYear.value).toString())

        // The month number comes from the existing selectedMonth state: for example, if "March" is
        // the third entry, the month number is "3".
        onSelected(selectedYear.value, (months.indexOf(selectedMonth.value) + 1).toString())
        val format = SimpleDateFormat("yyyy-MM")
        val strDate: String = format.format(Date())
        val dateFormat =
            format.parse(selectedYear.value + "-" + (months.indexOf(selectedMonth.value) + 1))
        val startDateFormat = format.parse(strDate)
        // The value is positive only when the selected year and month fall after the first of the
        // current month.
        val compareResult = dateFormat.compareTo(startDateFormat)
        val date = Calendar.getInstance().time
        val format2 = SimpleDateFormat("yyyy")
        val currentYear = format2.format(date)

        // This is true only if the chosen year equals the current year and currentMonth minus the
        // selected month's 0-based index is below 2. Changing the year alone can therefore switch
        // this flag.
        onCurrentYear(
            (currentYear.toInt() - selectedYear.value.toInt()) == 0 && currentMonth - months.indexOf(
                selectedMonth.value
            ) < 2
        )
        // Receives true when the selection is not later than the current month.
        onFuture(!(compareResult > 0))
    }
}
