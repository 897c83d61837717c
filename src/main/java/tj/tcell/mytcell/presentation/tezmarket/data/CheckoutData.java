/*
 * Wraps CheckoutAttributes as the data part of CitiesResponse.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CheckoutData {
    private CheckoutAttributes attributes;

    public CheckoutAttributes getAttributes() {
        return attributes;
    }
}
