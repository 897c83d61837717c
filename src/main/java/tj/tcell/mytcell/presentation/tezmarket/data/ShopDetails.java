/*
 * A shop as its own page shows it: id, name and a logo string, reached through ShopPageData.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ShopDetails {
    private Long id;
    private String name;
    private String logo;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
