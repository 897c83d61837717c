package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import tj.tcell.odp.R;

/**
 * Ends a search by restoring the first page from cachedItems and savedNextPage. It clears
 * searchText, shows the list again and returns the default hint colour.
 */
public class PurchasesSearchCloseListener implements SearchView.OnCloseListener {
    public final InitialLoadCallback callback;

    public PurchasesSearchCloseListener(InitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onClose() {
        // Reset the list of orders to the original list

        callback.searchEditText.setHintTextColor(callback.outer.getResources().getColor(R.color.defaultHintColor));
        callback.outer.searchText=null;
        callback.outer.orderItems.clear();
        callback.outer.orderItems.addAll(callback.outer.cachedItems);
        callback.outer.nextPage=callback.outer.savedNextPage;
        callback.outer.adapter.notifyDataSetChanged();
        callback.outer.listView.setVisibility(View.VISIBLE);
        callback.outer.emptyView.setVisibility(View.GONE);
        // Clearing the flag lets scrolling request the restored next page.
        callback.outer.isLoadingMore = false;

        return false;
    }
}
