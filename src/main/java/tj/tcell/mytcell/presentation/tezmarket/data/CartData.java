/*
 * Holds the cart rows and boxed totals inside CartResponse; CartUtils.getItem indexes items
 * directly, so a null list or a bad index throws.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class CartData {
    private List<CartItem> items;
    private Double totalPrice;
    private Long totalCount;
    private Double deliveryPrice;

    public List<CartItem> getItems() {
        return items;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }
}
