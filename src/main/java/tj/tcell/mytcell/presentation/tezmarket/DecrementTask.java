/*
 * Runnable posted after the delay that sends the decrease request for one row, with
 * DecrementCallback applying the result. It re-enables the minus button as soon as the request is
 * enqueued, not when the answer arrives.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import java.util.Map;

public class DecrementTask implements Runnable {
    public final DecrementClickListener clickListener;
    public final Map params;

    public DecrementTask(DecrementClickListener clickListener, Map params) {
        this.clickListener = clickListener;
        this.params = params;
    }

    @Override
    public void run() {

        clickListener.cartAdapter.korzina.apiClient.getApi().decreaseInCart(params).enqueue(new DecrementCallback(this));
    clickListener.btnDecrement.setEnabled(true);
    }}
