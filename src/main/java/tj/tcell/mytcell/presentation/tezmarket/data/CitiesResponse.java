/*
 * Returned by both getOrderFilters and getCities; it carries filters in result and checkout
 * attributes in data.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CitiesResponse {
    private FilterResult result;
    private CheckoutData data;

    public FilterResult getResult() {
        return result;
    }

    public CheckoutData getData() {
        return data;
    }
}
