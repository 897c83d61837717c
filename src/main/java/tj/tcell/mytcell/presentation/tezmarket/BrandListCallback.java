/*
 * Receives check changes from the brand adapter that FilterDataCallback builds on first load, and
 * on each one swaps screen.brandItems for a new list of the same items.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;

public class BrandListCallback implements BrandAdapter.CheckListener {
    public final FilterDataCallback parent;

    public BrandListCallback(FilterDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onUnchecked(BrandItem item) {
        parent.screen.brandItems = parent.screen.buildBrandItems(false);
    }

    @Override
    public void onChecked(BrandItem item) {
        parent.screen.brandItems = parent.screen.buildBrandItems(true);
    }
}
