/*
 * Wraps the Filters object inside FilterResponse and CitiesResponse.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class FilterResult {
    private Filters filters;

    public Filters getFilters() {
        return filters;
    }
}
