/*
 * Immutable body naming one shop id, fixed at construction.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class SubscribeRequest {
    private final Long shopId;

    public SubscribeRequest(Long shopId) {
        this.shopId = shopId;
    }
}
