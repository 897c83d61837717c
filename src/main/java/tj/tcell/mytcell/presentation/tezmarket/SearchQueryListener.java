/*
 * Passes SearchView input into AllShops. Both a submit and each text change store the text as
 * searchQuery, re-enable paging and call searchShops, which queries the server for three or more
 * characters and otherwise restores the saved first page. Each change starts its own request, and
 * each response replaces the lists when it arrives.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import tj.tcell.odp.R;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ShopsCallback callback;

    public SearchQueryListener(ShopsCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        callback.shops.searchQuery = newText;
        Log.d("newTextserachText", newText);
        callback.shops.canLoadMore = true;
        // Unlike a text change, a submit also shows the grid and hides the empty text before
        // searching, clearing an earlier empty result.
        callback.shops.recyclerView.setVisibility(View.VISIBLE);
        callback.shops.emptyView.setVisibility(View.GONE);
        callback.shops.searchShops();
        callback.shops.shopAdapter.notifyDataSetChanged();
        callback.editText.setHintTextColor(callback.shops.getResources().getColor(R.color.hint_active));
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        callback.shops.searchQuery = query;
        Log.d("queryserachText", query);


        callback.shops.canLoadMore = true;
        callback.shops.searchShops();

        callback.shops.shopAdapter.notifyDataSetChanged();
        callback.editText.setHintTextColor(callback.shops.getResources().getColor(R.color.hint_active));

        return false;
    }
}
