/*
 * Whether a product is in stock; as a primitive it reads false when never set.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class Stock {
    private boolean inStock;

    public boolean isInStock() {
        return inStock;
    }
}
