/*
 * Holds one notification's text and its date, kept as an unparsed string.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class MarketNotification {
    private String date;
    private String text;

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
