/*
 * Runs when the pay button of the confirmation dialog is pressed. It looks up the tapped row's
 * param_id, toggles the confirmation dialog, and enqueues payTemporary with the activity's service
 * id, leaving the reply to PayCallback.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.util.Log;
import android.view.View;

import tj.tcell.mytcell.presentation.tezmarket.data.PaymentRequest;

import androidx.annotation.RequiresApi;

public class PayClickListener implements View.OnClickListener {
    public final PaymentClickListener paymentClickListener;

    public PayClickListener(PaymentClickListener paymentClickListener) {
        this.paymentClickListener = paymentClickListener;
    }

    @RequiresApi(api = 26)
    @Override
    public void onClick(final View view1) {
        Log.d("serv_avail",String.valueOf(paymentClickListener.paymentAdapter.type));
        // positionA indexes listemRowsVr directly, which lines up because names and maps are added
        // in the same loop. param_id must parse as a decimal int, otherwise parseInt throws
        // NumberFormatException.
        int curPayVremId = Integer.parseInt(paymentClickListener.paymentAdapter.activity.listemRowsVr.get(paymentClickListener.positionA).get("param_id"));

        if(paymentClickListener.dialogA.isShowing())
            paymentClickListener.dialogA.dismiss();
        else
            paymentClickListener.dialogA.show();
        paymentClickListener.paymentAdapter.activity.userSession.getApiService().payTemporary(new PaymentRequest(paymentClickListener.paymentAdapter.activity.serv_idVr,curPayVremId)).enqueue(new PayCallback(this));
    }
}
