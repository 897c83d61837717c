/*
 * Click listener that toggles one dialog: a click dismisses it if it is showing and shows it
 * otherwise. It also keeps the OrdersResponseCallback that created it.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.view.View;

public class DialogToggleListener implements View.OnClickListener {
    public final OrdersResponseCallback callback;
    public final Dialog dialog;

    public DialogToggleListener(OrdersResponseCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }
}
