package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.util.Log;
import android.widget.Toast;

import b20.b0_2;
import b20.b_2;
import b20.d_2;

import common.PaymentResult;

import j.m0_2;

/**
 * Shows the pay result in the row's result dialog.
 */
public class PayCallback implements d_2<PaymentResult> {
    public final PayClickListener payClickListener;

    public PayCallback(PayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    @Override
    public void a(@m0_2 b_2<PaymentResult> call, @m0_2 b0_2<PaymentResult> response) {
        if(response.g()){
            Log.d("here", "here");
            // The body's message is put into the result dialog before it is shown.
            String crS= response.b.getMessage().toString();
            payClickListener.paymentClickListener.txtMesA.setText(crS);
            payClickListener.paymentClickListener.txtMesA.setTextSize(14);

            if(payClickListener.paymentClickListener.activeA.isShowing())
                payClickListener.paymentClickListener.activeA.dismiss();
            else
                payClickListener.paymentClickListener.activeA.show();

            // Replaces any earlier OK handler, so one tap closes the dialog.
            payClickListener.paymentClickListener.btnOkA.setOnClickListener(new ToggleDialogListener(this));

        }else {
            Toast.makeText(payClickListener.paymentClickListener.paymentAdapter.activity,
                    "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Failure is only logged; no dialog or toast appears on this path.
     */
    @Override
    public void b(@m0_2 b_2<PaymentResult> call, @m0_2 Throwable t) {
        Log.d("sssss", "errror");
            t.printStackTrace();
    }
}
