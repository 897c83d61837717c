/*
 * Holds the message string returned by deleteCard; null until filled.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class DeleteCardResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
