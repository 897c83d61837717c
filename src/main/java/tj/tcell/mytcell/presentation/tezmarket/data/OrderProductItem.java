/*
 * Builds a display row for one ordered product from already formatted strings, with orderId and
 * title held by OrderListItem.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

/** A product row of an order. */
public class OrderProductItem extends OrderListItem {
    private final String price;
    private final String quantity;
    private final String shopName;
    private final String image;
    /**
     * Both status fields are strings, so a numeric status id such as 3 is held here as "3".
     */
    private final String status;
    private final String statusId;

    /**
     * Eight String parameters: title and orderId go to the superclass and the rest stay here, so
     * swapped arguments still compile.
     */
    public OrderProductItem(String title, String price, String quantity, String shopName, String image, String status, String orderId, String statusId) {
        super(orderId, title);
        this.price = price;
        this.quantity = quantity;
        this.shopName = shopName;
        this.image = image;
        this.status = status;
        this.statusId = statusId;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getShopName() {
        return shopName;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusId() {
        return statusId;
    }
}
