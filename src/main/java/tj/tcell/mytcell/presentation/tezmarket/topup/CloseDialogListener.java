/*
 * Handles the cancel button of the confirmation dialog. Each click toggles the dialog shared
 * through a PaymentClickListener: it dismisses the dialog when it is showing and shows it
 * otherwise.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.view.View;

public class CloseDialogListener implements View.OnClickListener {
    public final PaymentClickListener paymentClickListener;

    public CloseDialogListener(PaymentClickListener paymentClickListener) {
        this.paymentClickListener = paymentClickListener;
    }

    @Override
    public void onClick(View v) {
        if(paymentClickListener.dialogA.isShowing())
            paymentClickListener.dialogA.dismiss();
        else
            paymentClickListener.dialogA.show();
    }
}
