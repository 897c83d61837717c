/*
 * Wraps the FilterResult returned by the no-argument getFilters endpoint.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class FilterResponse {
    private FilterResult result;

    public FilterResult getResult() {
        return result;
    }
}
