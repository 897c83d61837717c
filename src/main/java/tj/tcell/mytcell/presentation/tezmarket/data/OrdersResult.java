/*
 * Holds a list of Orders with PageLinks, the result-style alternative to OrdersPage inside
 * OrdersData.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class OrdersResult {
    private List<Order> orders;
    private PageLinks pageLinks;

    public List<Order> getOrders() {
        return orders;
    }

    public PageLinks getPageLinks() {
        return pageLinks;
    }
}
