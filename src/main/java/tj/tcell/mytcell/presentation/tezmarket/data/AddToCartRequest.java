/*
 * Holds a product id and a quantity, both set once, with no getters.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class AddToCartRequest {
    private final Long productId;
    private final int quantity;

    public AddToCartRequest(Long productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }
}
