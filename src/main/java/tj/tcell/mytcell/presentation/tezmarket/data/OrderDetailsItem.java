/*
 * Describes one product line of OrderDetails: title, price as text, a boxed quantity and its
 * ImageList, any of which may be null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrderDetailsItem {
    private String title;
    private String price;
    private Long quantity;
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

    public ImageList getImages() {
        return images;
    }
}
