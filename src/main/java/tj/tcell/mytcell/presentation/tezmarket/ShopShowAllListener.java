/*
 * Handles taps on the shop "show all" button. It collects the ids of checked items from the static
 * ShopAdapter.items as strings and builds a mode 0 shop adapter with those ids and a
 * ShopAllCallback. The new adapter is shown in the shop recycler, and the two toggle buttons are
 * swapped.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class ShopShowAllListener implements View.OnClickListener {
    public final FilterDataCallback parent;
    public final Button checkedBtn;
    public final Button allBtn;

    public ShopShowAllListener(FilterDataCallback parent, Button checkedBtn, Button allBtn) {
        this.parent = parent;
        this.checkedBtn = checkedBtn;
        this.allBtn = allBtn;
    }

    @Override
    public void onClick(View view) {
        final ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < ShopAdapter.items.size(); i++) {
            if (ShopAdapter.items.get(i).isChecked()) {
                ids.add(String.valueOf(ShopAdapter.items.get(i).getId()));
                Log.d("Besit", String.valueOf(ShopAdapter.items.get(i).getId()));
            }
        }

        // This adapter is stored in screen.shopAdapter, so after show-all the search
        // filters the displayed adapter.
        ShopAdapter shop_adapter_checked = new ShopAdapter(parent.screen, 0, parent.screen.shopNames, parent.screen.shopItems, ids, new ShopAllCallback(this));
        parent.screen.shopAdapter = shop_adapter_checked;
        parent.shopRecycler.setAdapter(shop_adapter_checked);

        // checkedBtn is the show-checked button, so after this tap it is the one offered and the
        // show-all button hides.
        checkedBtn.setVisibility(View.VISIBLE);
        allBtn.setVisibility(View.GONE);
    }
}
