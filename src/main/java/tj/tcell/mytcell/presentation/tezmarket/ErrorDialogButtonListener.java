/*
 * Click handler for the error dialog's button. It hides the dialog when it is showing and shows it
 * otherwise, so a press on the visible dialog closes it.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.view.View;

public class ErrorDialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final InitialLoadCallback callback;

    public ErrorDialogButtonListener(InitialLoadCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss(); }
        else {
            dialog.show();
        }
    }
}
