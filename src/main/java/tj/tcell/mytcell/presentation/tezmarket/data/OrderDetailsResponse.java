/*
 * Top-level reply of getOrderDetails; the order sits at getData().getOrder().
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrderDetailsResponse {
    private OrderDetailsData data;

    public OrderDetailsData getData() {
        return data;
    }
}
