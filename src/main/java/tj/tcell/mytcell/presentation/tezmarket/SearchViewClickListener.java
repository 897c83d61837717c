/*
 * Click handler for the orders search box. It expands the SearchView held by the callback and
 * tints the separate search EditText's hint with the searchHintColor resource.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import tj.tcell.odp.R;

public class SearchViewClickListener implements View.OnClickListener {
    public final InitialLoadCallback callback;

    public SearchViewClickListener(InitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.searchView.setIconified(false);
        callback.searchEditText.setHintTextColor(callback.outer.getResources().getColor(R.color.searchHintColor));
    }
}
