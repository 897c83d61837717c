/*
 * Holds a balance; a null Double means no value was set.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class Account {
    private Double balance;

    public Double getBalance() {
        return balance;
    }
}
