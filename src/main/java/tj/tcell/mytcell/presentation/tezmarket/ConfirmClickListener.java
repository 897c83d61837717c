/*
 * Checks the checkout form when confirm is tapped and sends the order to the wallet or card
 * endpoint, chosen by the activity's selectedCardId. It reads phone, city, address, comment and
 * payment method from views, maps the city name to its id through the activity's cityIds, and adds
 * today's date. Its fields hold the progress dialog, the result dialog and the views inside them.
 * The WalletOrderCallback or CardOrderCallback it creates reads and rewrites these on reply.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import tj.tcell.mytcell.presentation.tezmarket.data.OrderRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tj.tcell.odp.R;

public class ConfirmClickListener implements View.OnClickListener {

    public final Typeface typeface;
    public final OformlenieZakaza activity;
    public final AlertDialog alertDialog;
    public final Button confirmButton;
    public final TextView itemSumView;
    public final TextView totalToPayView;
    public final TextView deliveryView;
    public final TextView recipientView;
    public final TextView transactionView;
    public final LinearLayout detailsLayout;
    public final Button clearButton;
    public final Dialog dialog;
    public final Button openButton;
    public final LinearLayout progressLayout;
    public final TextView addressView;
    public final LinearLayout buttonLayout;
    public final TextView paymentMethodView;
    public final EditText phoneInput;

    /**
     * Arguments must follow the order OformlenieZakaza passes them. Several views come from layout
     * ids that differ from these field names, so swapping two TextViews still compiles but shows
     * text in the wrong place.
     */
    public ConfirmClickListener(
            OformlenieZakaza activity,
            EditText phoneInput,
            Typeface typeface,
            AlertDialog alertDialog,
            Button confirmButton,
            TextView itemSumView,
            TextView totalToPayView,
            TextView deliveryView,
            TextView recipientView,
            TextView transactionView,
            LinearLayout detailsLayout,
            Button clearButton,
            Dialog dialog,
            Button openButton,
            LinearLayout progressLayout,
            TextView addressView,
            LinearLayout buttonLayout,
            TextView paymentMethodView
    ) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.typeface = typeface;
        this.alertDialog = alertDialog;
        this.confirmButton = confirmButton;
        this.itemSumView = itemSumView;
        this.totalToPayView = totalToPayView;
        this.deliveryView = deliveryView;
        this.recipientView = recipientView;
        this.transactionView = transactionView;
        this.detailsLayout = detailsLayout;
        this.clearButton = clearButton;
        this.dialog = dialog;
        this.openButton = openButton;
        this.progressLayout = progressLayout;
        this.addressView = addressView;
        this.buttonLayout = buttonLayout;
        this.paymentMethodView = paymentMethodView;
    }

    @Override
    public void onClick(View view) {

        String phoneCheck = String.valueOf(phoneInput.getText());

        Log.d("phone_number_delivery", phoneCheck);

        Spinner spinnerCities = activity.findViewById(R.id.city_spinner);
        // getSelectedItem returns null while the city spinner has no adapter, which holds until
        // the cities reply arrives; toString then throws.
        String city = spinnerCities.getSelectedItem().toString();
        // A city name missing from cityIds yields null, which String.valueOf turns into "null".
        String s = String.valueOf(activity.cityIds.get(city));
        Log.d("id_city_", s);

        String paymentMethod = activity.paymentSpinner.getSelectedItem().toString();
        Log.d("payMathod", paymentMethod);

        Date c = Calendar.getInstance().getTime();
        // Today's date in yyyy-MM-dd, passed as the third OrderRequest argument.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        Log.d("formattedDate", String.valueOf(formattedDate));
        Log.d("delivery_date", String.valueOf(formattedDate + "  999"));

        EditText udul = activity.findViewById(R.id.address);
        String address1 = String.valueOf(udul.getText());
        Log.d("address", address1);

        EditText comment = activity.findViewById(R.id.comment);
        comment.setTypeface(typeface);
        String comment_delivery = String.valueOf(comment.getText());
        Log.d("comment_delivery", comment_delivery);


        // An empty phone, city id or address stops here with a toast. Nothing is sent and the
        // confirm button keeps its state.
        if (
                phoneCheck.isEmpty() || phoneCheck.equals(null) || phoneCheck == "null"
                        || s.isEmpty() || s.equals(null) || s == "null"
                        || address1.isEmpty() || address1.equals(null) || address1 == "null") {
            Toast.makeText(activity, "Ошибка, необходимо заполнить все поля.", Toast.LENGTH_LONG).show();
        } else if (
                paymentMethod.isEmpty() || paymentMethod.equals(null) || paymentMethod == "null" || paymentMethod.equals("Выберите")) {
            Toast.makeText(activity, "Ошибка, выберите метод оплаты.", Toast.LENGTH_LONG).show();
        } else {
            // The non-cancelable progress dialog is normally hidden at this point, so the toggle
            // shows it; the reply callback toggles it back.
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            } else {
                alertDialog.show();
            }

            retrofit2.Call<?> orderCall;
            retrofit2.Callback<?> callback;

            // selectedCardId becomes "wallet" once loadCards succeeds. Before that it is null, and
            // equals then throws.
            if (activity.selectedCardId.equals("wallet")) {
                // Disabled before sending, so repeated taps do not enqueue a second order. The
                // callbacks enable it again only on refusal or failure.
                confirmButton.setEnabled(false);
                // Wallet orders send null in place of the card id.
                orderCall = activity.apiClient.getService().createWalletOrder(new OrderRequest(phoneCheck, s, formattedDate, address1, comment_delivery, null));
                callback = new WalletOrderCallback(this );
            } else {
                confirmButton.setEnabled(false);
                orderCall = activity.apiClient.getService().createCardOrder(new OrderRequest(phoneCheck, s, formattedDate, address1, comment_delivery, activity.selectedCardId));
                callback = new CardOrderCallback(this );
            }

            ((retrofit2.Call<Object>) orderCall).enqueue((retrofit2.Callback<Object>) callback);
        }
    }
}
