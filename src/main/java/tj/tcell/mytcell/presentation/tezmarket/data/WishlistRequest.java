/*
 * Immutable body naming one product id, fixed at construction.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class WishlistRequest {
    private final Long productId;

    public WishlistRequest(Long productId) {
        this.productId = productId;
    }
}
