/*
 * A wishlist entry: its own id and the CartProduct it refers to.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class WishlistItem {
    private Long id;
    private CartProduct product;

    public Long getId() {
        return id;
    }

    public CartProduct getProduct() {
        return product;
    }
}
