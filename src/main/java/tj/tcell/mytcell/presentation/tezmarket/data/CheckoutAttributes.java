/*
 * Holds checkout choices as String-to-String maps of cities and payment methods, reached through
 * the data part of the CitiesResponse from getCities.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.Map;

public class CheckoutAttributes {
    private Map<String,String> cities;
    private Map<String,String> paymentMethods;

    public Map<String,String> getCities() {
        return cities;
    }

    public Map<String,String> getPaymentMethods() {
        return paymentMethods;
    }
}
