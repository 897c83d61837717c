/*
 * Handles the details button of the result dialog: each click flips the dialog between shown and
 * dismissed and resets the activity's two error fields to a single space.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

public class ToggleDialogListener implements View.OnClickListener{

    public final FeedbackCallback callback;

    public ToggleDialogListener(FeedbackCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback.listener.resultDialog.isShowing()) callback.listener.resultDialog.dismiss();
        else callback.listener.resultDialog.show();
        callback.listener.activity.emailError = " ";
        callback.listener.activity.messageError = " ";
    }
}
