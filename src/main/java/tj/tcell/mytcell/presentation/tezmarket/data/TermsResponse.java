/*
 * Envelope whose data field holds a MessageData.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class TermsResponse {
    private MessageData data;

    public MessageData getData() {
        return data;
    }
}
