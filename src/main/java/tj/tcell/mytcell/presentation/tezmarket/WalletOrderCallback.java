/*
 * Handles the server's reply to a wallet-paid order sent by ConfirmClickListener, and fills the
 * result dialog that listener holds. A refusal's error body is read for its top-level "message",
 * kept in a local, and for per-field phone, address and card errors, which are written to the
 * checkout activity. A success empties the local "Korzina" table, adds up delivery, total and
 * product sums over the returned orders, and lists shop names and transaction ids. A refusal shows
 * the field errors or, with none, that message. Depending on the outcome, one of the three nested
 * listeners is attached to a dialog button.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import retrofit2.Response;

import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.WalletOrderResponse;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit callback for one wallet-order request, created on each confirm tap. It reaches all
 * views and the activity's error fields through confirm.
 */
public class WalletOrderCallback implements retrofit2.Callback<WalletOrderResponse> {
    public final ConfirmClickListener confirm;

    public WalletOrderCallback(ConfirmClickListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onResponse(@NonNull retrofit2.Call<WalletOrderResponse> call, @NonNull Response<WalletOrderResponse> response) {

        int code = response.raw().code();
        // Holds the refusal's top-level message for this reply only. Unlike the card callback's
        // errorMessage, it is not stored on the activity.
        String serverMessage = null;

        // Whenever response.errorBody() is non-null, its text is read as JSON. Here "message" is a top-level
        // key. If that key is missing, getString throws and the field errors below are skipped as
        // well.
        if (response.errorBody() != null) {
            try {
                // An error body exists only for non-2xx replies. string() consumes it, so the text
                // is read a single time.
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                String meta = jsonObject.getString("message");
                Log.d("errorMassag", meta);
                serverMessage = meta;

                JSONObject errorsArray = null;
                if (jsonObject.has("errors")) {
                    // getJSONObject throws when "errors" holds an array or JSON null. Such a body
                    // sets no field error, though serverMessage is already set.
                    errorsArray = jsonObject.getJSONObject("errors");
                }

                if (errorsArray != null && !errorsArray.equals("null")) {

                    if (errorsArray.has("phone_number_delivery")) {

                        // getString on a JSON array gives its JSON text, and the replacements turn
                        // the outer bracket-quote pairs into spaces, e.g. ["Enter the address"]
                        // becomes " Enter the address ".
                        String phone_delivery_error = errorsArray.getString("phone_number_delivery");
                        phone_delivery_error = phone_delivery_error.replace("[\"", " ");
                        phone_delivery_error = phone_delivery_error.replace("\"]", " ");
                        confirm.activity.phoneError = phone_delivery_error;
                    }

                    if (errorsArray.has("address")) {

                        String address_error = errorsArray.getString("address");
                        address_error = address_error.replace("[\"", " ");
                        address_error = address_error.replace("\"]", " ");
                        confirm.activity.addressError = address_error;
                    }

                    if (errorsArray.has("card_id")) {

                        String card_error = errorsArray.getString("card_id");
                        card_error = card_error.replace("[\"", " ");
                        card_error = card_error.replace("\"]", " ");
                        // Each field error is written only when its key is present; keys absent
                        // now keep the value an earlier refusal left.
                        confirm.activity.cardError = card_error;
                    }
                }


            } catch (JSONException | IOException e) {
                // After a parse failure serverMessage may still be null, and the field errors keep
                // their earlier values.
                e.printStackTrace();
            }
        }

        // True for 2xx codes, where the error block above did not run.
        if (response.isSuccessful()) {

            // Info: Clear Korzina

            DatabaseHelper myDb = new DatabaseHelper(confirm.activity);
            try {
                // An IOException here becomes an unchecked Error thrown out of onResponse, before
                // the table is cleared.
                myDb.createDatabase();
            } catch (IOException ioe) {
                throw new Error("UnableToUpdateDatabase");
            }
            SQLiteDatabase db = myDb.getWritableDatabase();
            // A null where clause deletes every row. This happens before the reply body is read,
            // so the table is empty even if a later step throws.
            int clearCount = db.delete("Korzina", null, null);
            Log.d("clearCount", String.valueOf(clearCount));

            db.close();

            myDb.close();

            WalletOrderResponse walletOrderResponse = response.body();

            // The getter chain is walked again for each field inside the loop.
            int sizeOrder = walletOrderResponse.getData().getContent().getOrders().size();

            Log.d("sizeOrder", String.valueOf(sizeOrder));

            Double itogoSumProduct = 0.0;
            ArrayList<String> transaction_id_json = new ArrayList<>();
            Double delivey_price_sum_json = 0.0;
            Double total_sum_json = 0.0;
            ArrayList<String> shop_name = new ArrayList<>();

            // There is one entry per order. Delivery prices, totals and item sums add up across
            // all orders. Two orders with delivery "5" and "10" show "Сумма доставки: 15.0 сомон".
            for (int count_order = 0; count_order < sizeOrder; count_order++) {

                String shops_name = walletOrderResponse.getData().getContent().getOrders().get(count_order).getShop().getName();
                Log.d("shop_name", String.valueOf(shops_name));

                // parseDouble throws NumberFormatException on non-numeric delivery text, and
                // nothing here catches it.
                double delivery_price = Double.parseDouble(walletOrderResponse.getData().getContent().getOrders().get(count_order).getDeliveryPrice());
                Log.d("delivery_price_json", String.valueOf(delivery_price));

                String delivery_date = walletOrderResponse.getData().getContent().getOrders().get(count_order).getDeliveryDate();

                String transactionId = String.valueOf(walletOrderResponse.getData().getContent().getOrders().get(count_order).getTransaction().getId());
                Log.d("transaction_id", transactionId);

                // BigDecimal.valueOf uses the shortest decimal form of each double, so 0.1 plus
                // 0.7 gives 0.8 rather than the plain double sum 0.7999999999999999.
                total_sum_json = BigDecimal.valueOf(total_sum_json).add(BigDecimal.valueOf(walletOrderResponse.getData().getContent().getOrders().get(count_order).getTotalSum())).doubleValue();
                Log.d("total_sum_json", String.valueOf(total_sum_json));

                itogoSumProduct = BigDecimal.valueOf(itogoSumProduct).add(BigDecimal.valueOf(walletOrderResponse.getData().getContent().getOrders().get(count_order).getProductsSum())).doubleValue();
                Log.d("total_producr_json", String.valueOf(total_sum_json));

                // Rewritten on each step, ending with the full product sum. With no orders the
                // previous text stays.
                confirm.itemSumView.setText("Сумма: " + itogoSumProduct + " смн");
                transaction_id_json.add(transactionId);
                shop_name.add(shops_name);
                delivey_price_sum_json = BigDecimal.valueOf(delivey_price_sum_json).add(BigDecimal.valueOf(delivery_price)).doubleValue();

                Log.d("delivey_price_sum_json", String.valueOf(delivey_price_sum_json));


            }

            Log.d("total_sum_json", String.valueOf(total_sum_json));
            confirm.totalToPayView.setText("Итого к оплате: " + total_sum_json + " сомон");
            // No payment method line is set here, so that view keeps the text it had.
            confirm.deliveryView.setText("Сумма доставки: " + delivey_price_sum_json + " сомон");


            // Shop names are joined with "; " after each, so shops A and B give "A; B; ". Null
            // names are skipped, and with none the view shows "Получатель: null".
            String[] shops = new String[shop_name.size()];

            String shops_ = null;

            for (int i = 0; i < shop_name.size(); i++) {
                shops[i] = shop_name.get(i);
                if (shops[i] != null) {

                    if (shops_ != null) {
                        shops_ = new StringBuilder().append(shops_).append(shops[i]).append("; ").toString();

                        Log.d("shop_massiv", shops_);
                    } else {
                        shops_ = shops[i];
                        shops_ = new StringBuilder().append(shops_).append("; ").toString();

                        Log.d("shop_massiv", shops_);

                    }

                }

            }

            confirm.recipientView.setText("Получатель: " + shops_);

            String[] transactions = new String[transaction_id_json.size()];

            // Ids are joined the same way. String.valueOf turns a null id into "null", so every id
            // is included.
            String transactions_ = null;
            for (int i = 0; i < transaction_id_json.size(); i++) {
                transactions[i] = transaction_id_json.get(i);

                if (transactions[i] != null) {

                    if (transactions_ != null) {
                        transactions_ = new StringBuilder().append(transactions_).append(transactions[i]).append("; ").toString();

                        Log.d("transaction_massive", transactions_);
                    } else {
                        transactions_ = transactions[i];
                        transactions_ = new StringBuilder().append(transactions_).append("; ").toString();

                        Log.d("transaction_massive", transactions_);

                    }

                }

            }

            confirm.transactionView.setText("Номер транзакции:  " + transactions_);

            // The progress dialog shown before sending is normally open, so this closes it.
            if (confirm.alertDialog.isShowing()) {
                confirm.alertDialog.dismiss();
            } else {
                confirm.alertDialog.show();
            }

            // detailsLayout is the activity's actions_layout, and buttonLayout its
            // error_actions_layout. Success hides the first and the clear button, and shows the
            // second and the open button.
            confirm.detailsLayout.setVisibility(View.GONE);
            confirm.clearButton.setVisibility(View.GONE);
            // A refusal before this one hid the success views and left its text: show them again.
            confirm.progressLayout.setVisibility(View.VISIBLE);
            confirm.buttonLayout.setVisibility(View.VISIBLE);
            confirm.openButton.setVisibility(View.VISIBLE);
            confirm.addressView.setText("");

            // The dialog closes only through its buttons, so after a reply the toggle normally
            // shows it.
            if (confirm.dialog.isShowing()) {
                confirm.dialog.dismiss();
            } else {
                confirm.dialog.show();
            }

            confirm.openButton.setOnClickListener(new OpenOrdersClickListener(this));

            // Stays disabled after success; only a refusal or a failure enables confirm.
            confirm.confirmButton.setEnabled(false);

        } else {

            // Hidden on each refusal; a success shows it again.
            confirm.progressLayout.setVisibility(View.GONE);

            if (confirm.alertDialog.isShowing()) {
                confirm.alertDialog.dismiss();
            } else {
                confirm.alertDialog.show();
            }

            // One or two non-null field errors print alone or one per line, in the order phone,
            // address, card. With none, the server's message is shown. Any other combination prints all three.
            if (confirm.activity.phoneError == null && confirm.activity.cardError != null && confirm.activity.addressError != null) {
                confirm.addressView.setText(confirm.activity.addressError + System.getProperty("line.separator") + confirm.activity.cardError);
            } else {
                if (confirm.activity.addressError == null && confirm.activity.phoneError != null && confirm.activity.cardError != null) {
                    confirm.addressView.setText(confirm.activity.phoneError + System.getProperty("line.separator") + confirm.activity.cardError);
                } else {
                    if (confirm.activity.addressError != null && confirm.activity.phoneError != null && confirm.activity.cardError == null) {
                        confirm.addressView.setText(confirm.activity.phoneError + System.getProperty("line.separator") + confirm.activity.addressError);
                    } else {
                        if (confirm.activity.addressError != null && confirm.activity.phoneError == null && confirm.activity.cardError == null) {
                            confirm.addressView.setText(confirm.activity.addressError);
                        } else {
                            if (confirm.activity.phoneError != null && confirm.activity.addressError == null && confirm.activity.cardError == null || confirm.activity.phoneError == null && confirm.activity.addressError == null && confirm.activity.cardError != null) {
                                confirm.addressView.setText(confirm.activity.phoneError != null ? confirm.activity.phoneError : confirm.activity.cardError);
                            } else if (confirm.activity.phoneError == null && confirm.activity.addressError == null && confirm.activity.cardError == null) {
                                // Reached only when all three field errors are null.
                                // response.message() is the HTTP reason phrase, which can be
                                // empty.
                                confirm.addressView.setText(serverMessage != null ? serverMessage : response.message());
                            } else {
                                // Reached only with all three non-null; they print one per line,
                                // phone first.
                                confirm.addressView.setText(confirm.activity.phoneError + System.getProperty("line.separator") + confirm.activity.addressError + System.getProperty("line.separator") + confirm.activity.cardError);
                            }
                        }
                    }
                }
            }

            confirm.buttonLayout.setVisibility(View.GONE);
            confirm.openButton.setVisibility(View.GONE);

            if (confirm.dialog.isShowing()) {
                confirm.dialog.dismiss();
            } else {
                confirm.dialog.show();
            }

            // Closing through this listener nulls the three field errors, so the next refusal
            // starts from its own errors.
            confirm.clearButton.setOnClickListener(new ClearDeliveryClickListener(this));

            // Enabled so the corrected form can be sent again.
            confirm.confirmButton.setEnabled(true);

        }
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<WalletOrderResponse> call, @NonNull Throwable t) {
        confirm.confirmButton.setEnabled(true);
        if (confirm.alertDialog.isShowing()) {
            confirm.alertDialog.dismiss();
        } else {
            confirm.alertDialog.show();
        }

        confirm.addressView.setText(t.getMessage());
        confirm.buttonLayout.setVisibility(View.GONE);
        confirm.openButton.setVisibility(View.GONE);

        if (confirm.dialog.isShowing()) {
            confirm.dialog.dismiss();
        } else {
            confirm.dialog.show();
        }

        // This listener only toggles the dialog; the field errors stay as they were.
        confirm.clearButton.setOnClickListener(new ToggleDialogClickListener(this));


    }

    /**
     * Listener for the success dialog's open button.
     */
    public static class OpenOrdersClickListener implements View.OnClickListener {
        public final WalletOrderCallback callback;

        public OpenOrdersClickListener(WalletOrderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Does nothing while the dialog is hidden.
            if (callback.confirm.dialog.isShowing()) {
                callback.confirm.dialog.dismiss();
            } else {
                return;
            }
            Intent intent = new Intent(callback.confirm.activity, ECommerceNewCode2.class);
            // CLEAR_TOP clears the activities above an existing ECommerceNewCode2, and finish
            // closes this checkout screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            callback.confirm.activity.startActivity(intent);

            callback.confirm.activity.finish();
        }
    }


    public static class ClearDeliveryClickListener implements View.OnClickListener {
        public final WalletOrderCallback callback;

        public ClearDeliveryClickListener(WalletOrderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            if (callback.confirm.dialog.isShowing()) {
                callback.confirm.dialog.dismiss();
            } else {
                callback.confirm.dialog.show();
            }

            // Only the three field errors are reset; serverMessage was local to the reply.
            callback.confirm.activity.addressError = null;
            callback.confirm.activity.phoneError = null;
            callback.confirm.activity.cardError = null;
        }
    }


    /**
     * Listener for the clear button after a transport failure; it only shows or hides the dialog.
     */
    public static class ToggleDialogClickListener implements View.OnClickListener {
        public final WalletOrderCallback callback;

        public ToggleDialogClickListener(WalletOrderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            if (callback.confirm.dialog.isShowing()) {
                callback.confirm.dialog.dismiss();
            } else {
                callback.confirm.dialog.show();
            }
        }
    }
}
