/*
 * Holds the message that an unsubscribe answer carries.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class UnsubscribeResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
