/*
 * Runnable posted after the delay that adds one unit of the row's item through addToCart, with
 * IncrementCallback applying the result. It re-enables the plus button as soon as the request is
 * enqueued.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.CartItemRequest;

public class IncrementTask implements Runnable {
    public final IncrementClickListener clickListener;
    public final Long id;

    public IncrementTask(IncrementClickListener clickListener, Long id) {
        this.clickListener = clickListener;
        this.id = id;
    }

    @Override
    public void run() {

        clickListener.cartAdapter.korzina.apiClient.getApi().addToCart(new CartItemRequest(id, 1)).enqueue(new IncrementCallback(this));
    clickListener.btnIcrement.setEnabled(true);
    }}
