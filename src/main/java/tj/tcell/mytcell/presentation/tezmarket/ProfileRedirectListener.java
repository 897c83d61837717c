/*
 * Click listener that calls MoiZakazi.onBackPressed through the callback, which finishes the
 * orders screen and brings the Profile screen forward.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

public class ProfileRedirectListener implements View.OnClickListener {
    public final OrdersResponseCallback callback;

    public ProfileRedirectListener(OrdersResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {

        callback.activity.onBackPressed();
    }
}
