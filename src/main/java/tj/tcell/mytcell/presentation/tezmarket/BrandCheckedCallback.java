/*
 * Reacts to check changes in the brand adapter built by BrandShowCheckedListener; each check or
 * uncheck replaces screen.brandItems with a new list holding the same BrandItem objects in the
 * same order.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;

public class BrandCheckedCallback implements BrandAdapter.CheckListener {
    public final BrandShowCheckedListener parent;

    public BrandCheckedCallback(BrandShowCheckedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnchecked(BrandItem item) {
        parent.parent.screen.brandItems = parent.parent.screen.buildBrandItems(false);
    }

    @Override
    public void onChecked(BrandItem item) {
        parent.parent.screen.brandItems = parent.parent.screen.buildBrandItems(true);
    }
}
