/*
 * Clears every check mark in the static ShopAdapter.items and BrandAdapter.items, then rebuilds
 * both adapters in mode 0 with no ids and with listeners that do nothing. The new adapters are
 * stored as the screen's current ones. The price fields and seekbar go back to the range last
 * loaded by FilterDataCallback.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

public class FilterResetListener implements View.OnClickListener {
    public final FilterButtonListener parent;

    public FilterResetListener(FilterButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ShopAdapter.items.size(); i++) {
            if (ShopAdapter.items.get(i).isChecked()) {
                ShopAdapter.items.get(i).setChecked(false);
            }
        }
        parent.screen.shopAdapter = new ShopAdapter(parent.screen, 0, parent.screen.shopNames, parent.screen.shopItems, null, new ShopSelectionListener(this));
        parent.shopRecycler.setAdapter(parent.screen.shopAdapter);

        for (int i = 0; i < BrandAdapter.items.size(); i++) {
            if (BrandAdapter.items.get(i).isChecked()) {
                BrandAdapter.items.get(i).setChecked(false);
            }
        }
        parent.screen.brandAdapter = new BrandAdapter(parent.screen, 0, parent.screen.brandNames, parent.screen.brandItems, null, new BrandSelectionListener(this));
        parent.brandRecycler.setAdapter(parent.screen.brandAdapter);

        // screen.minPrice and maxPrice must be set first; while null, String.valueOf gives "null",
        // which shows as text and makes Float.valueOf throw NumberFormatException.
        parent.minPriceEditText.setText(String.valueOf(parent.screen.minPrice));
        parent.maxPriceEditText.setText(String.valueOf(parent.screen.maxPrice));

        Float maxValue = Float.valueOf(String.valueOf(parent.screen.maxPrice));
        Float minValue = Float.valueOf(String.valueOf(parent.screen.minPrice));

        parent.priceSeekbar.setMaxValue(maxValue);
        parent.priceSeekbar.setMinValue(minValue);
    }
}
