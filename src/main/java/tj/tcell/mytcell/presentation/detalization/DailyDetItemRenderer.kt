/*
 * Draws one DailyDet row of a lazy list by taking the entry at the given index and passing it to
 * DailyDetItem, or skips the group when Compose reports nothing changed.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import tj.tcell.mytcell.data.remote.model.detalization.DailyDet

class DailyDetItemRenderer(
    private val items: List<DailyDet>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Each argument owns a three-bit field of changed; a zero field asks the composer, so
        // unchanged scope with changed index gives 2 or 32 = 34.
        if ((changed and 14) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip the item when its inputs are unchanged and the composer allows skipping
        if ((dirty and 731) != 146 || !composer.skipping) {
            val item = items[index]
            // Masking with 14 drops the index bits, so the item's state is always asked of the
            // composer.
            var itemDirty = dirty and 14
            if ((itemDirty and 112) == 0) {
                itemDirty = itemDirty or (if (composer.changed(item)) 32 else 16)
            }
            if ((itemDirty and 721) != 144 || !composer.skipping) {
                // The shift moves the item bits into the callee's first slot, e.g. 32 shr 3 is 4.
                DailyDetItem(item, composer, itemDirty shr 3 and 14)
                return
            }
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderItem(scope, index, composer, changed)
    }
}
