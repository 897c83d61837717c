/*
 * Holds the list of PlacedOrder entries inside the content of OrderResultData.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class OrderResultContent {
    private List<PlacedOrder> orders;

    public List<PlacedOrder> getOrders() {
        return orders;
    }
}
