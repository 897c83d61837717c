/*
 * Envelope whose data field holds one product's details.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ProductResponse {
    private ProductDetails data;

    public ProductDetails getData() {
        return data;
    }
}
