/*
 * One page of shops, with links that hold a next value.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class ShopsData {
    private List<ShopEntry> shops;
    private ShopsLinks links;

    public List<ShopEntry> getShops() {
        return shops;
    }

    public ShopsLinks getLinks() {
        return links;
    }
}
