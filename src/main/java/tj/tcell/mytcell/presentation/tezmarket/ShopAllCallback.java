/*
 * Listener for check changes in the shop adapter built by ShopShowAllListener. It logs the item's
 * name, then replaces screen.shopItems with a new list holding the same items, reaching the screen
 * through the listener's FilterDataCallback.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;

import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

public class ShopAllCallback implements ShopAdapter.CheckListener {
    public final ShopShowAllListener parent;

    public ShopAllCallback(ShopShowAllListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnchecked(ShopItem item) {
        Log.d("unchecked", String.valueOf(item.getName()));
        parent.parent.screen.shopItems = parent.parent.screen.buildShopItems(false);
    }

    @Override
    public void onChecked(ShopItem item) {
        Log.d("checked", String.valueOf(item.getName()));
        parent.parent.screen.shopItems = parent.parent.screen.buildShopItems(true);
    }
}
