/*
 * Handles taps on the brand "show checked" button. It gathers the ids of every checked item in the
 * static BrandAdapter.items and builds a new brand adapter with mode 1 and those ids. That adapter
 * becomes the screen's current brand adapter and the recycler's content, and the visible toggle
 * button is swapped.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class BrandShowCheckedListener implements View.OnClickListener {
    public final FilterDataCallback parent;
    public final Button checkedBtn;
    public final Button allBtn;

    public BrandShowCheckedListener(FilterDataCallback parent, Button checkedBtn, Button allBtn) {
        this.parent = parent;
        this.checkedBtn = checkedBtn;
        this.allBtn = allBtn;
    }

    @Override
    public void onClick(View view) {
        // Ids are sent as strings, e.g. checked items with ids 3 and 7 give ["3", "7"]; with
        // nothing checked the list is empty, not null.
        final ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < BrandAdapter.items.size(); i++) {
            if (BrandAdapter.items.get(i).isChecked()) {
                ids.add(String.valueOf(BrandAdapter.items.get(i).getId()));
                Log.d("Besit", String.valueOf(BrandAdapter.items.get(i).getId()));
            }
        }

        // This adapter is stored in screen.brandAdapter, so the brand search filters the
        // displayed one.
        BrandAdapter brand_adapter = new BrandAdapter(parent.screen, 1, parent.screen.brandNames, parent.screen.brandItems, ids, new BrandCheckedCallback(this));
        parent.screen.brandAdapter = brand_adapter;
        parent.brandRecycler.setAdapter(brand_adapter);

        checkedBtn.setVisibility(View.GONE);
        allBtn.setVisibility(View.VISIBLE);
    }
}
