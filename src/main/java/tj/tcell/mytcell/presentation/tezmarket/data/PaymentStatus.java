/*
 * A status code and its message; both are references, so either may be null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PaymentStatus {
    private Long code;
    private String message;

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
