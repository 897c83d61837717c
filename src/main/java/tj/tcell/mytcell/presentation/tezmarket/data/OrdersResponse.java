/*
 * Top-level reply of the four orders endpoints, wrapping OrdersData.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrdersResponse {
    private OrdersData data;

    public OrdersData getData() {
        return data;
    }
}
