/*
 * Handles the OK button of the result message dialog. Each click toggles that dialog, reached
 * through the PayCallback chain: it dismisses the dialog when it is showing and shows it
 * otherwise.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.view.View;

public class ToggleDialogListener implements View.OnClickListener {
    public final PayCallback payCallback;

    public ToggleDialogListener(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onClick(View v) {
        if(payCallback.payClickListener.paymentClickListener.activeA.isShowing())
            payCallback.payClickListener.paymentClickListener.activeA.dismiss();
        else
            payCallback.payClickListener.paymentClickListener.activeA.show();
    }
}
