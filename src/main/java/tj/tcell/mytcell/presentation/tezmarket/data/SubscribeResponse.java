/*
 * Holds the message that a subscribe answer carries.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class SubscribeResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
