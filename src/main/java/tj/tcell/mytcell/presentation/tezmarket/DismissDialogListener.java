/*
 * Handles the button on the error dialog that ShopsCallback builds: a click dismisses the dialog
 * if it is showing and shows it otherwise.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final ShopsCallback callback;
    public final Dialog dialog;

    public DismissDialogListener(ShopsCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }
}
