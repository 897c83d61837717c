package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

/**
 * Back button on the empty-cart layout shown by CartRemoveCallback; it leaves the cart screen.
 * On the empty orders layout of OrdersResponseCallback it delegates to the activity's back
 * handling, which opens the profile screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final CartRemoveCallback callback;
    public OrdersResponseCallback ordersCallback;

    public BackClickListener(CartRemoveCallback callback) {
        this.callback = callback;
    }

    public BackClickListener(OrdersResponseCallback callback) {
        this.callback = null;
        this.ordersCallback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback == null) {
            ordersCallback.activity.onBackPressed();
            return;
        }
        callback.clickListener.cartAdapter.korzina.onBackPressed();
    }
}
