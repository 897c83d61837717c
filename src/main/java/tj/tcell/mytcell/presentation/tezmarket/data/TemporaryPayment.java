/*
 * One payment line with a name, a parameter id and a sum, all kept as strings, so the numbers need
 * parsing before any arithmetic.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class TemporaryPayment {
    private String name;
    private String paramId;
    private String sum;

    public String getName() {
        return name;
    }

    public String getParamId() {
        return paramId;
    }

    public String getSum() {
        return sum;
    }
}
