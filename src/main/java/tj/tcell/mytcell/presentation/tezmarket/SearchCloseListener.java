/*
 * When the SearchView closes, this drops the search and puts back the unfiltered first page that
 * ShopsCallback saved, reaching the activity's fields through the callback. The current lists are
 * cleared and refilled in place, nextUrl goes back to the saved link, the grid is shown again and
 * paging is re-enabled.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import tj.tcell.odp.R;

public class SearchCloseListener implements SearchView.OnCloseListener {
    public final ShopsCallback callback;

    public SearchCloseListener(ShopsCallback callback) {
        this.callback = callback;
    }

    /**
     * Returning false lets SearchView carry out its usual close behavior after this restore.
     */
    @Override
    public boolean onClose() {
        callback.editText.setHintTextColor(callback.shops.getResources().getColor(R.color.hint_inactive));
        callback.shops.searchQuery = null;
        callback.shops.shopNames.clear();
        callback.shops.shopUrls.clear();
        callback.shops.shopIds.clear();
        callback.shops.shopItems.clear();
        callback.shops.shopNames.addAll(callback.shops.savedShopNames);
        callback.shops.shopUrls.addAll(callback.shops.savedShopUrls);
        callback.shops.shopIds.addAll(callback.shops.savedShopIds);
        callback.shops.shopItems.addAll(callback.shops.savedShopItems);
        callback.shops.nextUrl = callback.shops.savedNextUrl;

        callback.shops.shopAdapter.notifyDataSetChanged();
        callback.shops.recyclerView.setVisibility(View.VISIBLE);
        callback.shops.emptyView.setVisibility(View.GONE);
        callback.shops.canLoadMore = true;
        return false;
    }
}
