/*
 * Wraps an OrderResultData under the field data.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CardOrderResponse {
    private OrderResultData data;

    public OrderResultData getData() {
        return data;
    }
}
