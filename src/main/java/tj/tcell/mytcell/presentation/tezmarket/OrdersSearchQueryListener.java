/*
 * Every query change and submit stores the text as searchQuery, resets loadingMore and runs
 * searchOrders, then marks the hint as active. Only a submit also shows the list and hides the
 * empty view. Returning false leaves SearchView's default handling of both events in place.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public class OrdersSearchQueryListener implements SearchView.OnQueryTextListener {
    public final OrdersResponseCallback callback;

    public OrdersSearchQueryListener(OrdersResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        callback.activity.searchQuery = query;
        callback.activity.loadingMore = false;
        callback.activity.orderListView.setVisibility(View.VISIBLE);
        callback.activity.emptyView.setVisibility(View.GONE);
        callback.activity.searchOrders();
        callback.searchEditText.setHintTextColor(callback.activity.getResources().getColor(tj.tcell.odp.R.color.hint_active));
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // An empty newText is stored and searched as well; here the visibility of the list and
        // empty view is left as it was.
        callback.activity.searchQuery = newText;
        callback.activity.loadingMore = false;

        callback.activity.searchOrders();
        callback.searchEditText.setHintTextColor(callback.activity.getResources().getColor(tj.tcell.odp.R.color.hint_active));
        return false;
    }
}
