/*
 * Receives the result of the temporary payment request that PayClickListener enqueues, and reports
 * it through the dialogs reached via its PaymentClickListener. On a successful HTTP response, the
 * server's message goes into the message dialog, that dialog is toggled, and its OK button gets a
 * ToggleDialogListener. Any other outcome ends in a long error toast.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.util.Log;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import tj.tcell.mytcell.presentation.tezmarket.data.PaymentResult;

import androidx.annotation.NonNull;

public class PayCallback implements Callback<PaymentResult> {
    public final PayClickListener payClickListener;

    public PayCallback(PayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    @Override
    public void onResponse(@NonNull Call<PaymentResult> call, @NonNull Response<PaymentResult> response) {
        // isSuccessful holds only for HTTP codes 200 to 299, so a reply such as 500 lands in the
        // toast branch below rather than in onFailure.
        if(response.isSuccessful()){
            Log.d("here", "here");
            String crS= response.body().getMessage().toString();
            payClickListener.paymentClickListener.txtMesA.setText(crS);
            payClickListener.paymentClickListener.txtMesA.setTextSize(14);

            if(payClickListener.paymentClickListener.activeA.isShowing())
                payClickListener.paymentClickListener.activeA.dismiss();
            else
                payClickListener.paymentClickListener.activeA.show();

            // Each successful reply installs a fresh OK listener, replacing whatever listener the
            // button had before.
            payClickListener.paymentClickListener.btnOkA.setOnClickListener(new ToggleDialogListener(this));

        }else {
            Toast.makeText(payClickListener.paymentClickListener.paymentAdapter.activity,
                    "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Failure is logged and a toast tells the user to retry later.
     */
    @Override
    public void onFailure(@NonNull Call<PaymentResult> call, @NonNull Throwable t) {
        Log.d("sssss", "errror");
            t.printStackTrace();
        Toast.makeText(payClickListener.paymentClickListener.paymentAdapter.activity,
                "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
    }
}
