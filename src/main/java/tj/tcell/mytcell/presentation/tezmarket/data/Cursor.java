/*
 * Wraps the string cursor that an OrdersPage gives as its next pointer.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class Cursor {
    private String cursor;

    public String getCursor() {
        return cursor;
    }
}
