/*
 * A click on the search view expands it for typing and switches the separate edit text's hint to
 * the active color.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

import tj.tcell.odp.R;

public class SearchOpenListener implements View.OnClickListener {
    public final ShopsCallback callback;

    public SearchOpenListener(ShopsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.searchView.setIconified(false);
        callback.editText.setHintTextColor(callback.shops.getResources().getColor(R.color.hint_active));
    }
}
