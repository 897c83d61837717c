/*
 * Holds product images in two separate lists, items and list, either of which may be null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class ImageList {
    private List<ProductImage> items;
    private List<ProductImage> list;

    public List<ProductImage> getItems() {
        return items;
    }

    public List<ProductImage> getList() {
        return list;
    }
}
