package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.view.View;

/**
 * Handles the button of the error message dialog. A tap on a showing dialog dismisses it.
 */
public class ErrorDialogToggleListener implements View.OnClickListener {
    public final FilterDataCallback parent;

    public final Dialog dialog;

    public ErrorDialogToggleListener(FilterDataCallback parent, Dialog dialog) {
        this.parent = parent;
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
