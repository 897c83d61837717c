package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import theme.R2;

/**
 * Ends a search by restoring the first page from cachedItems and savedNextPage. It clears
 * searchText, shows the list again and returns the default hint colour.
 */
public class SearchCloseListener implements SearchView.l_2 {
    public final InitialLoadCallback callback;

    public SearchCloseListener(InitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean a() {
        // Reset the list of orders to the original list

        callback.searchEditText.setHintTextColor(callback.outer.getResources().getColor(R2.color.defaultHintColor));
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
