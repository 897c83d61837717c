/*
 * A shop's id and name; ShopInfo extends it without adding anything.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class Shop {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
