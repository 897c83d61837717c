/*
 * Wraps the reply of getCards: the card list in data and a server message in meta.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CardsResponse {
    private CardsData data;
    private MessageData meta;

    public CardsData getData() {
        return data;
    }

    public MessageData getMeta() {
        return meta;
    }
}
