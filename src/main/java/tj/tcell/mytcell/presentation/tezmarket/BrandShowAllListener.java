package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Rebuilds the full brand list and swaps the buttons back so show-checked is available again.
 */
public class BrandShowAllListener implements View.OnClickListener {
    public final FilterDataCallback parent;
    public final Button checkedBtn;
    public final Button allBtn;

    public BrandShowAllListener(FilterDataCallback parent, Button checkedBtn, Button allBtn) {
        this.parent = parent;
        this.checkedBtn = checkedBtn;
        this.allBtn = allBtn;
    }

    @Override
    public void onClick(View view) {
        final ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < BrandAdapter.items.size(); i++) {
            if (BrandAdapter.items.get(i).isChecked()) {
                ids.add(String.valueOf(BrandAdapter.items.get(i).getId()));
                Log.d("Besit", String.valueOf(BrandAdapter.items.get(i).getId()));
            }
        }

        // The checked ids are passed here too, not null as on first load. This adapter is stored
        // in screen.brandAdapter, so after show-all the search filters the displayed adapter.
        BrandAdapter brand_adapter_checked = new BrandAdapter(parent.screen, 0, parent.screen.brandNames, parent.screen.brandItems, ids, new BrandAllCallback(this));
        parent.screen.brandAdapter = brand_adapter_checked;
        parent.brandRecycler.setAdapter(brand_adapter_checked);

        checkedBtn.setVisibility(View.VISIBLE);
        allBtn.setVisibility(View.GONE);
    }
}
