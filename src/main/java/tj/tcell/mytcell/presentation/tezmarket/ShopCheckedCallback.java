/*
 * Receives check changes from the shop adapter that ShopShowCheckedListener builds in mode 1, and
 * on each one swaps screen.shopItems for a fresh list of the same ShopItem objects.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

public class ShopCheckedCallback implements ShopAdapter.CheckListener {
    public final ShopShowCheckedListener parent;

    public ShopCheckedCallback(ShopShowCheckedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnchecked(ShopItem item) {
        parent.parent.screen.shopItems = parent.parent.screen.buildShopItems(false);
    }

    @Override
    public void onChecked(ShopItem item) {
        parent.parent.screen.shopItems = parent.parent.screen.buildShopItems(true);
    }
}
