/*
 * Check listener for the brand adapter that FilterResetListener builds; neither handler does
 * anything, so check changes made in that adapter leave screen.brandItems untouched.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;

public class BrandSelectionListener implements BrandAdapter.CheckListener {
    public final FilterResetListener parent;

    public BrandSelectionListener(final FilterResetListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnchecked(BrandItem item) {
    }

    @Override
    public void onChecked(BrandItem item) {
    }
}
