/*
 * Wraps the MessageData that sendFeedback returns; getData is null if absent.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class FeedbackResponse {
    private MessageData data;

    public MessageData getData() {
        return data;
    }
}
