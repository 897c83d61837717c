/*
 * Describes one product inside an Order: title, text price, boxed quantity, plus images both as
 * ProductDetailsImages details and as an ImageList.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrderProduct {
    private String title;
    private String price;
    private Long quantity;
    private ProductDetailsImages details;
    private ImageList images;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public Long getQuantity() {
        return quantity;
    }

    public ProductDetailsImages getDetails() {
        return details;
    }

    public ImageList getImages() {
        return images;
    }
}
