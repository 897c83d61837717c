/*
 * Draws one queue entry of a lazy list: the Queue at the given index goes to QueueItem with a
 * month-file opener, a delayed-reload callback bound to the held scope, and the model's
 * preferenceValue. When scope, index and item are unchanged and skipping is allowed, the group is
 * skipped.
 */
package tj.tcell.mytcell.presentation.detalization

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import components.QueueItem

import kotlinx.coroutines.CoroutineScope

import tj.tcell.mytcell.data.remote.model.detalization.orders.Queue
import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel

class QueueItemRenderer(
    private val items: List<Queue>,
    private val model: QueueViewModel,
    private val context: Context,
    private val scope: CoroutineScope
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    fun renderItem(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // A zero three-bit field means the caller gave no state, so the composer decides: 4 for
        // changed scope, 2 for same; index likewise gives 32 or 16.
        if ((changed and 14) == 0) {
            dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip the item when its inputs are unchanged and the composer allows skipping
        if ((dirty and 731) != 146 || !composer.skipping) {
            val item = items[index]
            // Keeping only the scope bits forces the item's change state to come from the
            // composer.
            var itemDirty = dirty and 14
            if ((itemDirty and 112) == 0) {
                itemDirty = itemDirty or (if (composer.changed(item)) 32 else 16)
            }
            if ((itemDirty and 721) != 144 || !composer.skipping) {
                // Both callbacks are built anew on each render; reloadQueue reloads the queue ten
                // seconds after QueueItem signals true.
                val openMonth = MonthFileOpener(context, model)
                val reloadQueue = ClearQueueOnResult(scope, model)
                // The preference value is read at render time, so the row shows what the model
                // holds then.
                var data = model.preferenceValue

                // Shifting by three puts the item bits in QueueItem's first slot, e.g. 16 becomes
                // 2.
                QueueItem(item, openMonth, reloadQueue, data, composer, itemDirty shr 3 and 14)
                return
            }
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderItem(itemScope, index, composer, changed)
    }
}
