/*
 * Closing the order search undoes it: the query is cleared and the full allOrders list is put
 * back. Paging resumes from savedNextPage, the list is shown and the empty view hidden, and
 * loadingMore is reset. Returning false leaves SearchView's own close handling in place.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public class OrdersSearchCloseListener implements SearchView.OnCloseListener {
    public final OrdersResponseCallback callback;

    public OrdersSearchCloseListener(OrdersResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onClose() {

        callback.searchEditText.setHintTextColor(callback.activity.getResources().getColor(tj.tcell.odp.R.color.hint_inactive));
        callback.activity.searchQuery = null;
        callback.activity.orders.clear();
        callback.activity.orders.addAll(callback.activity.allOrders);
        callback.activity.orderAdapter.notifyDataSetChanged();
        callback.activity.nextPageCursor = callback.activity.savedNextPage;
        callback.activity.orderListView.setVisibility(View.VISIBLE);
        callback.activity.emptyView.setVisibility(View.GONE);
        callback.activity.loadingMore = false;
        return false;
    }

}
