/*
 * Immutable pairing of a service id and a parameter id, both fixed in the constructor.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PaymentRequest {
    private final long servId;
    private final int paramId;

    public PaymentRequest(long servId, int paramId) {
        this.servId = servId;
        this.paramId = paramId;
    }
}
