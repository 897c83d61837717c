/*
 * Wraps the single OrderDetails as the data of OrderDetailsResponse.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrderDetailsData {
    private OrderDetails order;

    public OrderDetails getOrder() {
        return order;
    }
}
