package tj.tcell.mytcell.presentation.tezmarket.data;

/** One row of an order list: a header, a product or a summary, each of one order. */
public abstract class OrderListItem {
    private final String orderId;
    private final String title;

    protected OrderListItem(String orderId, String title) {
        this.orderId = orderId;
        this.title = title;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }
}
