/*
 * The product page payload: id, name, price, delivery price and stock info as text, a wishlist
 * flag, the shop, images, and a nested ProductItem.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class ProductDetails {
    private Long id;
    private String name;
    private String price;
    private String deliveryPrice;
    private String stockInfo;
    /**
     * Boolean rather than boolean, so an unset flag reads null, and testing it directly in an if
     * would throw NullPointerException.
     */
    private Boolean inWishlist;
    private Shop shop;
    private List<ProductImage> images;
    private ProductItem product;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getStockInfo() {
        return stockInfo;
    }

    public Boolean getInWishlist() {
        return inWishlist;
    }

    public Shop getShop() {
        return shop;
    }

    public List<ProductImage> getImages() {
        return images;
    }

    public ProductItem getProduct() {
        return product;
    }
}
