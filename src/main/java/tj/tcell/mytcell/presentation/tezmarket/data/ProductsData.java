/*
 * One page of products: the items, plus links and meta, each of which carries a next value.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class ProductsData {
    private List<ProductItem> items;
    private PageLinks links;
    private PageMeta meta;

    public List<ProductItem> getItems() {
        return items;
    }

    public PageLinks getLinks() {
        return links;
    }

    public PageMeta getMeta() {
        return meta;
    }
}
