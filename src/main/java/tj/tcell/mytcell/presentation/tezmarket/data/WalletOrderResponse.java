/*
 * Envelope whose data field holds an OrderResultData.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class WalletOrderResponse {
    private OrderResultData data;

    public OrderResultData getData() {
        return data;
    }
}
