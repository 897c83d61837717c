/*
 * Wraps an Account under the field data.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class AccountInfo {
    private Account data;

    public Account getData() {
        return data;
    }
}
