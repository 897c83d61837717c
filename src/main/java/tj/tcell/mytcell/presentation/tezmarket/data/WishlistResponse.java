/*
 * One page of wishlist items, with pagination that carries a next value.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class WishlistResponse {
    private List<WishlistItem> items;
    private Pagination pagination;

    public List<WishlistItem> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
