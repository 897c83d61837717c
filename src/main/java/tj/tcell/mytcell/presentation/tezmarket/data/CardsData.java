/*
 * Holds the CardItem list that getCards returns, wrapped in CardsResponse.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class CardsData {
    private List<CardItem> cards;

    public List<CardItem> getCards() {
        return cards;
    }
}
