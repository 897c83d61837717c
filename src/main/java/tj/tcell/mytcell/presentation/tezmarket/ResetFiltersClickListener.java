/*
 * Puts the filter screen back to its loaded state: it unchecks every brand in the static
 * BrandFilterAdapter.allItems list, installs a fresh adapter with mode 0 and no selected ids, and
 * restores both price fields and the seekbar to the limits from the last filters response. All the
 * state it touches is reached through the wrapped ResetButtonListener.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

public class ResetFiltersClickListener implements View.OnClickListener {
    public final ResetButtonListener buttonListener;

    public ResetFiltersClickListener(ResetButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(View v) {
        // Only checked items are written, and since allItems is shared, the unchecked state is
        // what the next adapter and the apply button read.
        for (int m = 0; m < BrandFilterAdapter.allItems.size(); m++) {
            if (BrandFilterAdapter.allItems.get(m).isChecked()) {
                BrandFilterAdapter.allItems.get(m).setChecked(false);
            }
        }
        // The fresh adapter is stored in the activity field so that search filters the list now on
        // screen.
        buttonListener.shops.brandAdapter = new BrandFilterAdapter(buttonListener.shops, 0, buttonListener.shops.brandNames, buttonListener.shops.brandModels, null, new NoOpBrandListener(this));
        buttonListener.brandRecycler.setAdapter(buttonListener.shops.brandAdapter);
        // A limit of 250.0 is written as "250.0"; if the filters response never set the limits,
        // the text becomes "null" and Float.valueOf below throws NumberFormatException.
        buttonListener.minPriceEdit.setText(String.valueOf(buttonListener.shops.minPriceLimit));
        buttonListener.maxPriceEdit.setText(String.valueOf(buttonListener.shops.maxPriceLimit));
        Float maxPrice = Float.valueOf(String.valueOf(buttonListener.shops.maxPriceLimit));
        Float minPrice = Float.valueOf(String.valueOf(buttonListener.shops.minPriceLimit));
        // The maximum is set before the minimum, in the same order the activity uses when it first
        // fills the seekbar.
        buttonListener.priceSeekbar.setMaxValue(maxPrice);
        buttonListener.priceSeekbar.setMinValue(minPrice);
    }
}
