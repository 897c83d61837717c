/*
 * Wraps the CartData returned by getCart and by each cart-changing endpoint in MarketApi.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CartResponse {
    private CartData data;

    public CartData getData() {
        return data;
    }
}
