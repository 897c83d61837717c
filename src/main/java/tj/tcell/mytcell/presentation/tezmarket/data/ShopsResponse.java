/*
 * Envelope whose data field holds a page of shops.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ShopsResponse {
    private ShopsData data;

    public ShopsData getData() {
        return data;
    }
}
