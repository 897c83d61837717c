/*
 * Holds the message text that a payment answer carries.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PaymentResult {
    private String message;

    public String getMessage() {
        return message;
    }
}
