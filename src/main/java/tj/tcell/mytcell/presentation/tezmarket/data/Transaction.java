/*
 * A transaction identified by a string id.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class Transaction {
    private String id;

    public String getId() {
        return id;
    }
}
