/*
 * Holds one string value, read-only and null until a converter fills it.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class CodeValue {
    private String value;

    public String getValue() {
        return value;
    }
}
