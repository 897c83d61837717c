/*
 * One page of Orders with a next Cursor; orderAt indexes items directly, so a null list throws.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class OrdersPage {
    private List<Order> items;
    private Cursor next;

    public List<Order> getItems() {
        return items;
    }

    public Cursor getNext() {
        return next;
    }
}
