/*
 * Builds an order's closing row from display strings plus a boxed delivery price; orderId and
 * title live in OrderListItem.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

/** The last row of an order: the products' sum, the quantity, delivery and the total. */
public class OrderSummaryItem extends OrderListItem {
    private final String productSum;
    private final String quantity;
    /**
     * The only non-String value here; it may be null, so check it before formatting.
     */
    private final Double deliveryPrice;
    private final String shopName;
    private final String total;

    /**
     * Parameter order differs from the fields: orderId (third) and title (sixth) go to super, and
     * the rest stay here.
     */
    public OrderSummaryItem(String productSum, String quantity, String orderId, Double deliveryPrice, String shopName, String title, String total) {
        super(orderId, title);
        this.productSum = productSum;
        this.quantity = quantity;
        this.deliveryPrice = deliveryPrice;
        this.shopName = shopName;
        this.total = total;
    }

    public String getProductSum() {
        return productSum;
    }

    public String getQuantity() {
        return quantity;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTotal() {
        return total;
    }
}
