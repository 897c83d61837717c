/*
 * A promotion's text and a primitive subscribed flag, which reads false when unset.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class Promotion {
    private String text;
    private boolean subscribed;

    public String getText() {
        return text;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
