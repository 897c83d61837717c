/*
 * A catalog product as lists and product pages carry it: id, title and name, price and
 * descriptions as text, brand, vendor and category, a product code, stock, and images.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class ProductItem {
    private Long id;
    private String title;
    private String name;
    private String price;
    private String description;
    private String shortDescription;
    private Brand brand;
    /**
     * Vendor and category reuse the Brand type, so they share its shape.
     */
    private Brand vendor;
    private Brand category;
    private CodeValue productCode;
    /**
     * Stock wraps a primitive inStock, so a present Stock with no value reads as not in stock; the
     * Stock itself may still be null.
     */
    private Stock stock;
    private List<ProductImage> images;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Brand getBrand() {
        return brand;
    }

    public Brand getVendor() {
        return vendor;
    }

    public Brand getCategory() {
        return category;
    }

    public CodeValue getProductCode() {
        return productCode;
    }

    public Stock getStock() {
        return stock;
    }

    public List<ProductImage> getImages() {
        return images;
    }
}
