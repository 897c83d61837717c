/*
 * Immutable row whose public final fields are read directly rather than through getters.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

/** A product row of the home's grid. */
public class ProductEntry extends CartEntry {
    public final String vendor;
    public final String title;
    public final String description;
    public final Long productId;
    public final String imageUrl;
    public final int quantity;

    public ProductEntry(String vendor, String title, String description, Long productId, String imageUrl, int quantity) {
        this.vendor = vendor;
        this.title = title;
        this.description = description;
        this.productId = productId;
        this.imageUrl = imageUrl;
        this.quantity = quantity;
    }

    /**
     * Every instance reports the same PRODUCT tag whatever its fields hold, so code that tells
     * CartEntry kinds apart treats it as a product.
     */
    @Override
    public int getType() {
        return PRODUCT;
    }
}
