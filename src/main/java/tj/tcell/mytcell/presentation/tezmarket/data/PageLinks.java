/*
 * Holds the next-page value of a product list page, read through getNext.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PageLinks {
    private String next;

    public String getNext() {
        return next;
    }
}
