/*
 * Check listener for the first shop adapter, built by FilterDataCallback; every check or uncheck
 * reassigns screen.shopItems to a new list of the same items.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

public class ShopListCallback implements ShopAdapter.CheckListener {
    public final FilterDataCallback parent;

    public ShopListCallback(FilterDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onUnchecked(ShopItem item) {
        parent.screen.shopItems = parent.screen.buildShopItems(false);
    }

    @Override
    public void onChecked(ShopItem item) {
        parent.screen.shopItems = parent.screen.buildShopItems(true);
    }
}
