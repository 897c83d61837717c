/*
 * Immutable: every field is final and set in the single constructor, so a changed row means
 * building a new Product.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

/** One wishlist row. */
public class Product {
    private final Long id;
    private final String name;
    /**
     * Price is text rather than a number, so it carries whatever formatting the caller passed in.
     */
    private final String price;
    private final String shopName;
    private final String brandName;
    private final Long brandId;
    /**
     * Primitive, so unlike the boxed id and brandId it can never be null.
     */
    private final double discount;
    private final String image;

    public Product(Long id, String name, String price, String shopName, String brandName, Long brandId, double discount, String image) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.shopName = shopName;
        this.brandName = brandName;
        this.brandId = brandId;
        this.discount = discount;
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

    public String getImage() {
        return image;
    }
}
