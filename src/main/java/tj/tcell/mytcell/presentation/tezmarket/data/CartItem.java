/*
 * Describes one cart row as the server sends it: ids, name, unit price, quantity, two separate
 * total fields and the nested CartProduct.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CartItem {
    private Long id;
    private Long productId;
    private String name;
    private Double price;
    private Long quantity;
    private Double totalPrice;
    private Double total;
    /**
     * The nested product carries its own id and a String price, unlike the Double price above.
     */
    private CartProduct product;

    public Long getId() {
        return id;
    }

    public Long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public Double getTotal() {
        return total;
    }

    public CartProduct getProduct() {
        return product;
    }
}
