/*
 * Holds one cart row ready for display: a fixed id, name, price texts, shop and image, plus a
 * quantity and total that stay editable.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

/** One row of the cart as the cart screen shows it. */
public class KorzinaModel {
    private final Long id;
    private final String name;
    private final String price;
    private Long quantity;
    private final String priceText;
    private final String shopName;
    private Double total;
    private final String image;

    /**
     * total arrives as a primitive double and is boxed, so it is non-null until setTotal stores a
     * null.
     */
    public KorzinaModel(Long id, String name, String price, Long quantity, String priceText, String shopName, double total, String image) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.priceText = priceText;
        this.shopName = shopName;
        this.total = total;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Long getQuantity() {
        return quantity;
    }

    /**
     * Changes only the quantity; total is not recomputed, so callers must update it too, e.g.
     * quantity 3 at 10.0 needs setTotal(30.0).
     */
    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getShopName() {
        return shopName;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getImage() {
        return image;
    }
}
