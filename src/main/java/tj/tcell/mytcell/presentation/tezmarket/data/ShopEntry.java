/*
 * A shop in a shops listing: id, name and a path string, listed by ShopsData.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ShopEntry {
    private Long id;
    private String name;
    private String path;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
