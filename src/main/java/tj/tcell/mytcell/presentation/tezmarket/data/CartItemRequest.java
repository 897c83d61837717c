/*
 * Request body for the CartItemRequest overload of addToCart; quantity is a primitive int, so it
 * is never null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CartItemRequest {
    private final Long productId;
    private final int quantity;

    public CartItemRequest(Long productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }
}
