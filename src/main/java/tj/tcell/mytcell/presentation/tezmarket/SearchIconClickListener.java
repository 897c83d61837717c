/*
 * Click listener that expands the SearchView held by the callback into its editable state by
 * setting its iconified state to false.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

public class SearchIconClickListener implements View.OnClickListener {
    public final OrdersResponseCallback callback;

    public SearchIconClickListener(OrdersResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.searchView.setIconified(false);
    }

}
