/*
 * Brand-change listener whose callbacks do nothing; ResetFiltersClickListener gives it to the
 * adapter it rebuilds, so checking brands after a reset does not replace the activity's
 * brandModels list.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;

public class NoOpBrandListener implements BrandFilterAdapter.OnBrandChangedListener {
    public final ResetFiltersClickListener filtersListener;

    public NoOpBrandListener(ResetFiltersClickListener filtersListener) {
        this.filtersListener = filtersListener;
    }

    @Override
    public void onUnchecked(BrandItem item) {
    }

    @Override
    public void onChecked(BrandItem item) {
    }

}
