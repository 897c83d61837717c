/*
 * Holds the next value of a shops page.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ShopsLinks {
    private String next;

    public String getNext() {
        return next;
    }
}
