/*
 * Lists product filters: a PriceRange plus brands and shops as String-to-String maps, read via
 * FilterResponse.getResult().getFilters().
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.Map;

public class Filters {
    private PriceRange priceRange;
    private Map<String,String> brands;
    private Map<String,String> shops;

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public Map<String,String> getBrands() {
        return brands;
    }

    public Map<String,String> getShops() {
        return shops;
    }
}
