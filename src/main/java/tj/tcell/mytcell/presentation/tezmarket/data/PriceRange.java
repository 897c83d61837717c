/*
 * Lower and upper price bounds, each a Double that may be null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PriceRange {
    private Double min;
    private Double max;

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }
}
