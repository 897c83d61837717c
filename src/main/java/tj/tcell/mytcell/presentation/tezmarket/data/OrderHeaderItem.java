package tj.tcell.mytcell.presentation.tezmarket.data;

/** The first row of an order: its number, date and shop. */
public class OrderHeaderItem extends OrderListItem {
    private final String date;
    private final String shopName;

    public OrderHeaderItem(String orderId, String date, String shopName, String title) {
        super(orderId, title);
        this.date = date;
        this.shopName = shopName;
    }

    public String getDate() {
        return date;
    }

    public String getShopName() {
        return shopName;
    }
}
