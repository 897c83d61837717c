/*
 * Handles taps on the shop "show checked" button. Checked ids from the static ShopAdapter.items go
 * to a new mode 1 shop adapter with a ShopCheckedCallback. That adapter becomes screen.shopAdapter
 * so the shop search filters it, and the show-all button replaces this one.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class ShopShowCheckedListener implements View.OnClickListener {
    public final FilterDataCallback parent;
    public final Button checkedBtn;
    public final Button allBtn;

    public ShopShowCheckedListener(FilterDataCallback parent, Button checkedBtn, Button allBtn) {
        this.parent = parent;
        this.checkedBtn = checkedBtn;
        this.allBtn = allBtn;
    }

    @Override
    public void onClick(View view) {
        // With nothing checked, the id list is empty, not null.
        final ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < ShopAdapter.items.size(); i++) {
            if (ShopAdapter.items.get(i).isChecked()) {
                ids.add(String.valueOf(ShopAdapter.items.get(i).getId()));
                Log.d("Besit", String.valueOf(ShopAdapter.items.get(i).getId()));
            }
        }

        parent.screen.shopAdapter = new ShopAdapter(parent.screen, 1, parent.screen.shopNames, parent.screen.shopItems, ids, new ShopCheckedCallback(this));
        parent.shopRecycler.setAdapter(parent.screen.shopAdapter);

        checkedBtn.setVisibility(View.GONE);
        allBtn.setVisibility(View.VISIBLE);
    }
}
