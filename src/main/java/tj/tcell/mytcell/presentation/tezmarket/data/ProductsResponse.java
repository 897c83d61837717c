/*
 * Envelope whose data field holds one page of products.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ProductsResponse {
    private ProductsData data;

    public ProductsData getData() {
        return data;
    }
}
