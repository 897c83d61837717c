/*
 * Handles the server's reply to a card-paid order sent by ConfirmClickListener, and fills the
 * result dialog that listener holds. When the reply has an error body, its "meta.message" and the
 * per-field errors for phone, address and card are copied into fields of the checkout activity.
 * These fields stay set after the reply. A success deletes every row of the local "Korzina" table,
 * adds up delivery, total and product sums over the returned orders, and shows them with shop
 * names and transaction ids; a refusal shows the stored error text instead. Depending on the
 * outcome, one of the three nested listeners is attached to a dialog button.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import retrofit2.Response;

import tj.tcell.mytcell.presentation.tezmarket.data.CardOrderResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit callback for one card-order request. ConfirmClickListener creates a new instance on
 * each confirm tap and passes itself in, so every view and the activity's error fields are reached
 * through confirm.
 */
public class CardOrderCallback implements retrofit2.Callback<CardOrderResponse> {
    public final ConfirmClickListener confirm;

    public CardOrderCallback(ConfirmClickListener confirm) {
        this.confirm = confirm;
    }


    @Override
    public void onResponse(@NonNull retrofit2.Call<CardOrderResponse> call, @NonNull Response<CardOrderResponse> response) {
        int code = response.raw().code();

        // Retrofit gives an error body only for non-2xx replies, so this block parses refusals.
        // string() consumes the body, so the text is read a single time.
        if (response.errorBody() != null) {
            try {
                // The body must be a JSON object with a "meta" object holding "message". If either
                // is absent, the JSONException jumps to the catch and no field error is read.
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                JSONObject meta = jsonObject.getJSONObject("meta");
                Log.d("errorMassag", meta + "mmmmm");
                // Stored on the activity, not locally. Neither clear listener resets errorMessage,
                // so once a refusal carried meta.message it stays set for every later refusal.
                confirm.activity.errorMessage = meta.getString("message");
                Log.d("errorMassag", confirm.activity.errorMessage + "mmmmm");
                // A missing top-level "message" also throws here, after errorMessage is already
                // set, so such a body leaves the field errors unread.
                Log.d("errorMassag", jsonObject.getString("message") + "mmmmm");

                JSONObject errorsArrays = null;
                if (jsonObject.has("errors")) {
                    // getJSONObject throws if "errors" holds an array or JSON null, which also
                    // skips every field error.
                    errorsArrays = jsonObject.getJSONObject("errors");
                }

                if (errorsArrays != null && !errorsArrays.equals("null")) {

                    if (errorsArrays.has("phone_number_delivery")) {

                        // getString on a JSON array returns its JSON text, and the two
                        // replacements swap the outer bracket-quote pairs for spaces. So ["Invalid
                        // number"] becomes " Invalid number ", while ["a","b"] becomes a","b with
                        // a space at each end, keeping the inner quotes.
                        String phone_delivery_error = errorsArrays.getString("phone_number_delivery");
                        phone_delivery_error = phone_delivery_error.replace("[\"", " ");
                        phone_delivery_error = phone_delivery_error.replace("\"]", " ");
                        confirm.activity.phoneError = phone_delivery_error;
                    }

                    if (errorsArrays.has("address")) {

                        String address_error = errorsArrays.getString("address");
                        address_error = address_error.replace("[\"", " ");
                        address_error = address_error.replace("\"]", " ");
                        confirm.activity.addressError = address_error;
                    }

                    // Stored the same way; cardError is read only by the refusal branch below.
                    if (errorsArrays.has("card_id")) {

                        String card_error = errorsArrays.getString("card_id");
                        card_error = card_error.replace("[\"", " ");
                        card_error = card_error.replace("\"]", " ");
                        confirm.activity.cardError = card_error;
                    }
                }


            } catch (JSONException | IOException e) {
                // On a parse failure the activity fields keep whatever the previous attempt left
                // in them.
                e.printStackTrace();
            }
        }

        // True for 2xx codes. Such a reply has no error body, so the block above did not run for
        // it.
        if (response.isSuccessful()) {

            // Info: Clear Korzina

            DatabaseHelper myDb = new DatabaseHelper(confirm.activity);
            // An IOException from createDatabase becomes an unchecked Error thrown out of
            // onResponse, before the table is touched or the dialog is updated.
            try {
                myDb.createDatabase();
            } catch (IOException ioe) {
                throw new Error("UnableToUpdateDatabase");
            }
            SQLiteDatabase db = myDb.getWritableDatabase();
            // A null where clause deletes every row. This happens before the body is read, so the
            // table is emptied even if reading the orders below throws.
            int clearCount = db.delete("Korzina", null, null);
            Log.d("clearCount", String.valueOf(clearCount));

            // The database handle is closed before the helper that opened it.
            db.close();

            myDb.close();

            CardOrderResponse cardOrderResponse = response.body();

            // One loop step per returned order. The same getter chain is walked again for each
            // field inside the loop.
            int sizeOrder = cardOrderResponse.getData().getContent().getOrders().size();

            Log.d("sizeOrder", String.valueOf(sizeOrder));

            Double itogoSumProduct = 0.0;
            ArrayList<String> transaction_id_json = new ArrayList<>();
            Double delivey_price_sum_json = 0.0;
            Double total_sum_json = 0.0;
            ArrayList<String> shop_name = new ArrayList<>();

            // There is one entry per order. Delivery prices, totals and item sums add up across
            // orders, so delivery "5" and "10" give 15.0.
            for (int count_order = 0; count_order < sizeOrder; count_order++) {

                String shops_name = cardOrderResponse.getData().getContent().getOrders().get(count_order).getShop().getName();
                Log.d("shop_name", String.valueOf(shops_name));

                // The delivery price arrives as text. A non-numeric value throws
                // NumberFormatException, which nothing here catches.
                double delivery_price = Double.parseDouble(cardOrderResponse.getData().getContent().getOrders().get(count_order).getDeliveryPrice());
                Log.d("delivery_price_json", String.valueOf(delivery_price));

                String delivery_date = cardOrderResponse.getData().getContent().getOrders().get(count_order).getDeliveryDate();

                String transactionId = String.valueOf(cardOrderResponse.getData().getContent().getOrders().get(count_order).getTransaction().getId());
                Log.d("transaction_id", transactionId);

                // Each step adds through BigDecimal.valueOf, which uses the shortest decimal form
                // of each double. So 0.1 plus 0.2 gives 0.3, not 0.30000000000000004.
                total_sum_json = BigDecimal.valueOf(total_sum_json).add(BigDecimal.valueOf(cardOrderResponse.getData().getContent().getOrders().get(count_order).getTotalSum())).doubleValue();
                Log.d("total_sum_json", String.valueOf(total_sum_json));

                itogoSumProduct = BigDecimal.valueOf(itogoSumProduct).add(BigDecimal.valueOf(cardOrderResponse.getData().getContent().getOrders().get(count_order).getProductsSum())).doubleValue();
                Log.d("total_producr_json", String.valueOf(total_sum_json));

                // Rewritten on each step, so the view ends with the full product sum. With no
                // orders it keeps the text it had.
                confirm.itemSumView.setText("Сумма: " + itogoSumProduct + " смн");
                transaction_id_json.add(transactionId);
                shop_name.add(shops_name);
                delivey_price_sum_json = BigDecimal.valueOf(delivey_price_sum_json).add(BigDecimal.valueOf(delivery_price)).doubleValue();

                Log.d("delivey_price_sum_json", String.valueOf(delivey_price_sum_json));


            }

            Log.d("total_sum_json", String.valueOf(total_sum_json));
            confirm.totalToPayView.setText("Итого к оплате: " + total_sum_json + " сомон");
            confirm.deliveryView.setText("Сумма доставки: " + delivey_price_sum_json + " сомон");
            // Shows the payment spinner's item at reply time, as set by loadCards or
            // onCardSelected.
            confirm.paymentMethodView.setText("Метод оплаты: " + confirm.activity.paymentSpinner.getSelectedItem());


            // Names are joined with "; " after each one, so shops A and B give "A; B; ". Null
            // names are skipped, and with no names shops_ stays null and the view reads
            // "Получатель: null".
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

            // Built the same way as the shop list. String.valueOf turns a null id into the text
            // "null", so the null check never skips an id.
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

            // ConfirmClickListener showed this progress dialog before sending, so the toggle
            // normally closes it here.
            if (confirm.alertDialog.isShowing()) {
                confirm.alertDialog.dismiss();
            } else {
                confirm.alertDialog.show();
            }

            // detailsLayout and buttonLayout are the activity's actions_layout and
            // error_actions_layout. Success hides the first and the clear button, and shows the
            // second and the open button; the refusal branch hides buttonLayout and the open
            // button.
            confirm.detailsLayout.setVisibility(View.GONE);
            confirm.clearButton.setVisibility(View.GONE);
            // A refusal before this one hid the success views and left its text: show them again.
            confirm.progressLayout.setVisibility(View.VISIBLE);
            confirm.buttonLayout.setVisibility(View.VISIBLE);
            confirm.openButton.setVisibility(View.VISIBLE);
            confirm.addressView.setText("");

            // The result dialog is created hidden and only its buttons close it, so after a reply
            // the toggle normally shows it.
            if (confirm.dialog.isShowing()) {
                confirm.dialog.dismiss();
            } else {
                confirm.dialog.show();
            }

            // A new listener is attached on each success; it only navigates while the dialog is
            // showing.
            confirm.openButton.setOnClickListener(new OpenOrdersClickListener(this));

            // Left disabled after success; only a refusal or a failure enables confirm again.
            confirm.confirmButton.setEnabled(false);

        } else {

            // Hidden on each refusal; onFailure leaves it as it was.
            confirm.progressLayout.setVisibility(View.GONE);

            if (confirm.alertDialog.isShowing()) {
                confirm.alertDialog.dismiss();
            } else {
                confirm.alertDialog.show();
            }

            // Field errors are combined by which of the three are non-null. One prints alone, and
            // two print one per line in phone, address, card order. All three, and also none,
            // print all three joined by line separators, with a null shown as "null".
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
                            } else {
                                confirm.addressView.setText(confirm.activity.phoneError + System.getProperty("line.separator") + confirm.activity.addressError + System.getProperty("line.separator") + confirm.activity.cardError);
                            }
                        }
                    }
                }
            }

            // Replaces the text chosen above whenever errorMessage is non-null, which holds after
            // any refusal whose body had meta.message.
            if (confirm.activity.errorMessage != null) {
                confirm.addressView.setText(confirm.activity.errorMessage);
            }

            confirm.buttonLayout.setVisibility(View.GONE);
            confirm.openButton.setVisibility(View.GONE);

            if (confirm.dialog.isShowing()) {
                confirm.dialog.dismiss();
            } else {
                confirm.dialog.show();
            }

            // This listener also nulls the three field errors when the dialog is closed, so the
            // next refusal starts from its own errors only.
            confirm.clearButton.setOnClickListener(new ClearDeliveryClickListener(this));

            // Enabled again so the form can be corrected and sent again.
            confirm.confirmButton.setEnabled(true);

        }
    }

    /**
     * Runs when no HTTP reply arrived or it could not be read into CardOrderResponse. The
     * exception message goes into the error text, and a null message leaves that view empty.
     */
    @Override
    public void onFailure(@NonNull retrofit2.Call<CardOrderResponse> call, @NonNull Throwable t) {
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

        // Unlike the refusal path, this listener only toggles the dialog and leaves the field
        // errors set.
        confirm.clearButton.setOnClickListener(new ToggleDialogClickListener(this));
    }

    /**
     * Listener for the success dialog's open button.
     */
    public static class OpenOrdersClickListener implements View.OnClickListener {
        public final CardOrderCallback callback;

        public OpenOrdersClickListener(CardOrderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // A tap while the dialog is hidden does nothing.
            if (callback.confirm.dialog.isShowing()) {
                callback.confirm.dialog.dismiss();
            } else {
                return;
            }
            Intent intent = new Intent(callback.confirm.activity, ECommerceNewCode2.class);
            // CLEAR_TOP removes the activities above an existing ECommerceNewCode2 in the task,
            // and finish closes the checkout screen itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            callback.confirm.activity.startActivity(intent);

            callback.confirm.activity.finish();
        }
    }


    /**
     * Listener for the clear button after a refusal.
     */
    public static class ClearDeliveryClickListener implements View.OnClickListener {
        public final CardOrderCallback callback;

        public ClearDeliveryClickListener(CardOrderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            if (callback.confirm.dialog.isShowing()) {
                callback.confirm.dialog.dismiss();
            } else {
                callback.confirm.dialog.show();
            }

            // errorMessage is not reset here.
            callback.confirm.activity.addressError = null;
            callback.confirm.activity.phoneError = null;
            callback.confirm.activity.cardError = null;
        }
    }


    /**
     * Listener for the clear button after a transport failure; it shows or hides the dialog and
     * does nothing else.
     */
    public static class ToggleDialogClickListener implements View.OnClickListener {
        public final CardOrderCallback callback;

        public ToggleDialogClickListener(CardOrderCallback callback) {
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
