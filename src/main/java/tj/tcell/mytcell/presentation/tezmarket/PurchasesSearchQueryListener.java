package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import tj.tcell.odp.R;

/**
 * Both a and b store the text and call searchOrders. Every non-empty text therefore sends its own
 * request, and empty text restores the cached first page.
 */
public class PurchasesSearchQueryListener implements SearchView.OnQueryTextListener {
    public final InitialLoadCallback callback;

    public PurchasesSearchQueryListener(InitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Use the query to search for orders based on the user's input
        callback.outer.searchText = query;
        // Clearing the flag lets scrolling through the new result request further pages.
        callback.outer.isLoadingMore = false;
        callback.outer.listView.setVisibility(View.VISIBLE);
        callback.outer.emptyView.setVisibility(View.GONE);
        callback.outer.searchOrders();
        callback.searchEditText.setHintTextColor(callback.outer.getResources().getColor(R.color.searchHintColor));



        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filter the orders list based on the user's input

        callback.outer.searchText = newText;
        callback.outer.isLoadingMore = false;

        callback.outer.searchOrders();
        callback.searchEditText.setHintTextColor(callback.outer.getResources().getColor(R.color.searchHintColor));

        return false;
    }
}
