/*
 * Handles a request for one month: if a file named month-year already sits in the app's private
 * files directory it is opened, otherwise the view model downloads that month.
 */
package tj.tcell.mytcell.presentation.detalization

import android.content.Context
import android.util.Log

import java.io.File

import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel
import tj.tcell.mytcell.utils.openFile

class MonthFileOpener(
    private val context: Context,
    private val model: QueueViewModel
) : (Int, String) -> Unit {
    override fun invoke(year: Int, month: String) {
        // listFiles gives null when the directory cannot be listed, and that case falls through to
        // a download.
        val files: Array<File>? = context.filesDir.listFiles()
        Log.d("debug", "TabScreenTwo: $files")
        // File equality compares paths, so this must match the listed entry's absolute path
        // exactly.
        val file1 = File("${context.filesDir.absolutePath}/$month-$year")
        // Open the already downloaded file, otherwise request it
        if (files != null && files.contains(file1)) {
            openFile(context, "${context.filesDir.absolutePath}/$month-$year")
        } else {
            model.downloadDetalization(context, year, month)
        }
    }
}
