/*
 * Envelope whose data field holds one shop page.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ShopResponse {
    private ShopPageData data;

    public ShopPageData getData() {
        return data;
    }
}
