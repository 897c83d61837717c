/*
 * Holds a single message string, used by CardsResponse and FeedbackResponse.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class MessageData {
    private String message;

    public String getMessage() {
        return message;
    }
}
