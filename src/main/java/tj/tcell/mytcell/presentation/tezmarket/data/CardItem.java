/*
 * A card's id, name and number as strings, read-only through getters.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CardItem {
    private String id;
    private String name;
    private String number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
