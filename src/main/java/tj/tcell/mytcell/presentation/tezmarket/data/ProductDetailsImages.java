/*
 * Wraps only the image list of a product.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class ProductDetailsImages {
    private List<ProductImage> images;

    public List<ProductImage> getImages() {
        return images;
    }
}
