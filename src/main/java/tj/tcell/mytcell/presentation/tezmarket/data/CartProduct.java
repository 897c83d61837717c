/*
 * Describes the product nested in a CartItem: id, name, title, price as text, brand, shop and its
 * images.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class CartProduct {
    private Long id;
    private String name;
    private String title;
    /**
     * Kept as a String, so any arithmetic needs parsing first, unlike the Double prices of
     * CartItem.
     */
    private String price;
    private Brand brand;
    private Shop shop;
    private List<ProductImage> images;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public Brand getBrand() {
        return brand;
    }

    public Shop getShop() {
        return shop;
    }

    public List<ProductImage> getImages() {
        return images;
    }
}
