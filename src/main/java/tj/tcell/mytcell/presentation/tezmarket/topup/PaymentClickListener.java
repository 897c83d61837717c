/*
 * Handles a tap on one payment row button. It holds the row position, the adapter, and the
 * confirmation and message dialogs built in getView, so that PayClickListener, PayCallback and
 * CloseDialogListener can reach them. When the adapter type is 1, it toggles the confirmation
 * dialog and wires the pay and cancel buttons; otherwise it only shows a service-unavailable
 * toast.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PaymentClickListener implements View.OnClickListener {

    public final VremenniyPlatyozh.PaymentAdapter paymentAdapter;
    public final Dialog dialogA;
    public final android.widget.Button payBtnA;
    public final int positionA;
    public final TextView txtMesA;
    public final Dialog activeA;
    public final Button btnOkA;
    public final Button btnCancelA;

    public PaymentClickListener(VremenniyPlatyozh.PaymentAdapter paymentAdapter, Dialog dialog, Button btnToPay, int position, TextView txtMes, Dialog active, Button btnOk, Button btnCancel) {
        this.paymentAdapter = paymentAdapter;
        this.dialogA = dialog;
        this.payBtnA = btnToPay;
        this.positionA = position;
        this.txtMesA = txtMes;
        this.activeA = active;
        this.btnOkA = btnOk;
        this.btnCancelA = btnCancel;

    }
    @Override
    public void onClick(final View view) {
        Log.d("iamhere", "yes");
        // type is the service's available value from the list reply. Only 1 opens the dialog; any
        // other value, such as 0, shows the toast.
        if (paymentAdapter.type==1) {
            if(dialogA.isShowing())
                dialogA.dismiss();
            else
                dialogA.show();

            // The pay and cancel buttons are rewired on every tap, each time replacing the earlier
            // listeners with new ones bound to this row.
            payBtnA.setOnClickListener(new PayClickListener(this));
            btnCancelA.setOnClickListener(new CloseDialogListener(this));
                }else{
                    Toast.makeText(paymentAdapter.activity, "Услуга недоступна", Toast.LENGTH_LONG).show();
                }

    }
}
