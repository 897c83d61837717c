/*
 * Wraps a FilterResult under the field data.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class BrandsResponse {
    private FilterResult data;

    public FilterResult getData() {
        return data;
    }
}
