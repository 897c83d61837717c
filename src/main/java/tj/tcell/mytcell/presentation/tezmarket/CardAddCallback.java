package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import tj.tcell.odp.R;

/**
 * Обратный вызов для добавления банковской карты.
 * <p>
 * Обрабатывает ответ сервера:
 * <ul>
 *   <li>"meta": показ диалога с сообщением сервера</li>
 *   <li>"errors" (card_pan, card_exp, card_cvv): показ диалога ошибки параметров карты</li>
 *   <li>Успешный ответ: показ диалога успеха с кнопками</li>
 * </ul>
 * </p>
 *
 * @see Add_Cards
 * @see SaveCardClickListener
 */
public class CardAddCallback implements Callback<ResponseBody> {

    /**
     * Gives access to the activity, the form values and every dialog view set up in Add_Cards.
     */
    public final SaveCardClickListener listener;

    /**
     * Создаёт обратный вызов.
     *
     * @param listener обработчик нажатия на кнопку добавления карты
     */
    public CardAddCallback(SaveCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * The "meta", "errors" and response.isSuccessful() branches are independent. More than one can run for
     * the same response, and each one rewrites the shared result dialog.
     */
    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

        if (response != null && response.errorBody() != null) {

            // The progress dialog was shown on click, so this toggle normally dismisses it.
            if (listener.progressDialogPogresok.isShowing()){
                listener.progressDialogPogresok.dismiss();
            } else{
                listener.progressDialogPogresok.show();
            }

            try {

                // The text from response.errorBody().string() is parsed as a JSON object. A body that is not an
                // object lands in the catch below.
                JSONObject jsnobjRoot = new JSONObject(response.errorBody().string());
                if (jsnobjRoot.has("meta")) {
                    if (listener.dialogSuccessErrorCard.isShowing()) {
                        listener.dialogSuccessErrorCard.dismiss();
                    } else {
                        listener.dialogSuccessErrorCard.show();
                    }
                    // The title comes from meta.message. If message is absent, getString throws
                    // and the rest of the parsing is skipped.
                    listener.textTitleDialog.setText(jsnobjRoot.getJSONObject("meta").getString("message"));
                    listener.errorIcon.setVisibility(View.VISIBLE);
                    listener.successIcon.setVisibility(View.GONE);
                    listener.textTitleInfoDialog.setVisibility(View.GONE);
                    listener.textInfoDialog.setVisibility(View.VISIBLE);
                    listener.buttonOk.setOnClickListener(new ProgressToggleListener(this));
                }
                if (jsnobjRoot.has("errors")) {
                    JSONObject errorJO = jsnobjRoot.getJSONObject("errors");

                    String strPanError = null;
                    String strCardExp = null;
                    String strCardCvv = null;

                    if (errorJO.has("card_pan")) {

                        strPanError = (errorJO.getString("card_pan"));
                        // Array brackets and quotes are replaced with spaces: ["Invalid"] becomes
                        // " Invalid ". These texts are only logged; the dialog shows a fixed
                        // message.
                        strPanError = strPanError.replace("[\"", " ");
                        strPanError = strPanError.replace("\"]", " ");

                    }
                    if (errorJO.has("card_exp")) {

                        strCardExp = (errorJO.getString("card_exp")).replace("[\"", " ");
                        strCardExp = strCardExp.replace("\"]", " ");
                        Log.d("card_exp", strCardExp);
                    }
                    if (errorJO.has("card_cvv")) {

                        strCardCvv = (errorJO.getString("card_cvv"));
                        strCardCvv = strCardCvv.replace("[\"", " ");
                        strCardCvv = strCardCvv.replace("\"]", " ");
                        Log.d("card_cvv", strCardCvv);
                    }

                    // Only card_pan, card_exp and card_cvv open the error dialog. Other keys under
                    // "errors" show nothing.
                    if ((strCardCvv != null) || (strCardExp != null) || (strPanError != null)) {

                        showCardError("Не верные параметры карты. Проверьте правильность ввода данных");

                    }


                }

            } catch (JSONException | IOException e) {
                // Parse failures are printed and a generic error dialog is shown. Execution still goes on to
                // the response.isSuccessful() check.
                e.printStackTrace();
                showCardError("Не удалось добавить карту. Попробуйте ещё раз");
            }


        }
        // Success path: it shows the success icon and the buttons container, and binds OK to the card
        // list and the cart button to the cart.
        if (response.isSuccessful()) {
            if (listener.progressDialogPogresok.isShowing()) {
                listener.progressDialogPogresok.dismiss();
            } else {
                listener.progressDialogPogresok.show();
            }
            listener.successIcon.setVisibility(View.VISIBLE);
            listener.textInfoDialog.setVisibility(View.GONE);
            listener.textTitleInfoDialog.setVisibility(View.VISIBLE);
            listener.StikBtnnn.setVisibility(View.VISIBLE);
            listener.errorIcon.setVisibility(View.GONE);

            listener.textTitleDialog.setText(listener.activity.getString(R.string.card_added));

            // The colour is resolved against a fresh theme from newTheme(), with no activity
            // styles applied.
            listener.textTitleDialog.setTextColor(listener.activity.getResources().getColor(R.color.result_text, listener.activity.getResources().newTheme()));

            if (listener.dialogSuccessErrorCard.isShowing()) {
                listener.dialogSuccessErrorCard.dismiss();
            } else {
                listener.dialogSuccessErrorCard.show();
            }


            listener.buttonOk.setOnClickListener(new OpenCardListListener(this));
            listener.btnKorzina.setOnClickListener(new OpenCartListener(this));

        }
    }

    /**
     * Failure path: it hides the progress dialog and logs the body for an HttpException whose a() is 422. No
     * result dialog is shown.
     */
    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        if (listener.progressDialogPogresok.isShowing()){
            listener.progressDialogPogresok.dismiss();
        } else{
            listener.progressDialogPogresok.show();
        }

        if (t instanceof HttpException) {
            if (((HttpException) t).code() == 422) {
                try {
                    Log.d("errorResponse", ((HttpException) t).response().errorBody().string());

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            t.printStackTrace();
        }

        Log.d("ProfileAdd", "errror");
        Log.d("Profilettttt", String.valueOf(t.getMessage()));


        t.printStackTrace();

    }

    /** Shows the result dialog as an error with the given title; OK closes it. */
    private void showCardError(String title) {
        if (!listener.dialogSuccessErrorCard.isShowing()) {
            listener.dialogSuccessErrorCard.show();
        }
        listener.textTitleDialog.setText(title);
        listener.errorIcon.setVisibility(View.VISIBLE);
        listener.successIcon.setVisibility(View.GONE);
        listener.textTitleInfoDialog.setVisibility(View.GONE);
        listener.textInfoDialog.setVisibility(View.VISIBLE);
        listener.buttonOk.setOnClickListener(new ErrorDialogToggleListener(this));
    }
}
