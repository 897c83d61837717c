package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

/** The row-tap callback of a filter screen's lists. */
public final class ItemsAdapter {
    private ItemsAdapter() {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
