/*
 * Immutable pairing of a product id with a quantity, both fixed at construction.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ProductRequest {
    private final Long productId;
    private final int quantity;

    public ProductRequest(Long productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }
}
