/*
 * A shop page's contents: the shop's details and a promotion with its text and subscribed flag.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ShopPageData {
    private Promotion promotion;
    private ShopDetails shop;

    public Promotion getPromotion() {
        return promotion;
    }

    public ShopDetails getShop() {
        return shop;
    }
}
