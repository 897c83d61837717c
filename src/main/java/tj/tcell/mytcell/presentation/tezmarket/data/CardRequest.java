/*
 * Holds a card's number, expiry, holder and CVV, all set once in the constructor. There are no
 * getters or setters, so no code in this document reads them back.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CardRequest {
    private final String cardPan;
    private final String cardExp;
    private final String cardHolder;
    private final String cardCvv;

    public CardRequest(String cardPan, String cardExp, String cardHolder, String cardCvv) {
        this.cardPan = cardPan;
        this.cardExp = cardExp;
        this.cardHolder = cardHolder;
        this.cardCvv = cardCvv;
    }
}
