/*
 * Paging metadata that sits beside PageLinks in ProductsData. It holds a next value, a nextUrl of
 * any type, and a next cursor.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PageMeta {
    private String next;
    /**
     * Typed as Object, so callers must check its runtime type before using it.
     */
    private Object nextUrl;
    private String nextCursor;

    public String getNext() {
        return next;
    }

    public Object getNextUrl() {
        return nextUrl;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
