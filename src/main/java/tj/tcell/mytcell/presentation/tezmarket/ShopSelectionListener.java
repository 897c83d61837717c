/*
 * Check listener for the shop adapter FilterResetListener builds; neither handler does anything,
 * so check changes there leave screen.shopItems untouched.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

public class ShopSelectionListener implements ShopAdapter.CheckListener {
    public final FilterResetListener parent;

    public ShopSelectionListener(final FilterResetListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnchecked(ShopItem item) {
    }

    @Override
    public void onChecked(ShopItem item) {
    }
}
