/*
 * Receives the answer to the feedback upload started by SendFeedbackListener and updates that
 * listener's dialogs and the activity's error fields. An error body is parsed as JSON, and email
 * or message errors are shown in the result dialog with the details button. A successful body's
 * message is shown with the home button instead. Every path, including a network failure, also
 * flips the loading dialog.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import tj.tcell.mytcell.presentation.tezmarket.data.FeedbackResponse;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackCallback implements Callback<FeedbackResponse> {
    /**
     * The send listener whose activity and dialog views this callback changes;
     * HomeNavigationListener and ToggleDialogListener reach the same objects through it.
     */
    public final SendFeedbackListener listener;

    public FeedbackCallback(SendFeedbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(@NonNull Call<FeedbackResponse> call, @NonNull Response<FeedbackResponse> response) {

        // In Retrofit, errorBody is set only for non-2xx responses, so this block runs for
        // rejected requests, and control then reaches the else branch below.
        if (response != null && response.errorBody() != null) {
            JSONObject jObjError;
            try {
                jObjError = new JSONObject(response.errorBody().string());
                if (jObjError.has("errors")) {

                    JSONObject errors = jObjError.getJSONObject("errors");

                    if (errors.has("email")) {
                        // A value such as ["Invalid email"] becomes " Invalid email ", because the
                        // bracket-and-quote pair at each end is replaced by a space.
                        listener.activity.emailError = errors.getString("email").replace("[\"", " ").replace("\"]", " ");
                        Log.d("email", listener.activity.emailError);

                    }
                    if (errors.has("message")) {
                        listener.activity.messageError = errors.getString("message").replace("[\"", " ").replace("\"]", " ");
                        Log.d("message_", listener.activity.messageError);

                    }
                    // The fields live on the activity and are not cleared before parsing, so a
                    // value left from an earlier response, or the space set by
                    // ToggleDialogListener, also makes this true.
                    if (listener.activity.emailError != null || listener.activity.messageError != null) {

                        listener.successIcon.setVisibility(View.GONE);
                        listener.homeButton.setVisibility(View.GONE);
                        listener.errorIcon.setVisibility(View.VISIBLE);
                        listener.detailsButton.setVisibility(View.VISIBLE);
                        if (listener.resultDialog.isShowing()) listener.resultDialog.dismiss();
                        else listener.resultDialog.show();
                        // A missing field becomes one space so the joined text never shows the
                        // word null.
                        if (listener.activity.emailError == null) listener.activity.emailError = " ";
                        if (listener.activity.messageError == null)
                            listener.activity.messageError = " ";
                        listener.resultText.setText(listener.activity.emailError + System.getProperty("line.separator") + listener.activity.messageError);
                        listener.detailsButton.setOnClickListener(new ToggleDialogListener(this)
                        );
                    }


                }
            } catch (JSONException | IOException e) {
                // For an unreadable or non-JSON error body nothing is shown; control still reaches
                // the status check below.
                e.printStackTrace();
            }

        }

         if (response.isSuccessful()) {
            if (listener.progressDialog.isShowing()) {
                listener.progressDialog.dismiss();
            } else {
                listener.progressDialog.show();
            }
            Log.d("response", String.valueOf(response));
            FeedbackResponse post = response.body();
            Log.d("post", String.valueOf(post));
            String message_success = post.getData().getMessage();
            listener.detailsButton.setVisibility(View.GONE);
            listener.errorIcon.setVisibility(View.GONE);
            listener.successIcon.setVisibility(View.VISIBLE);
            listener.homeButton.setVisibility(View.VISIBLE);
            if (listener.resultDialog.isShowing()) listener.resultDialog.dismiss(); // диалог скрывать
            else listener.resultDialog.show(); // диалог показать
            listener.resultText.setText(message_success);
            listener.homeButton.setOnClickListener(new HomeNavigationListener(this)
            );

        } else {

            // For unsuccessful responses this only flips the loading dialog; the result dialog
            // appears only if the error body above yielded an email or message error.
            if (listener.progressDialog.isShowing()) {
                listener.progressDialog.dismiss();
            } else {
                listener.progressDialog.show();
            }

        }
    }

    @Override
    public void onFailure(@NonNull Call<FeedbackResponse> call, @NonNull Throwable t) {


        // After a network or conversion failure, the loading dialog is flipped and the throwable
        // is logged; no result dialog is shown.
        if (listener.progressDialog.isShowing()) listener.progressDialog.dismiss();
        else listener.progressDialog.show();

        Log.d("sssss2", String.valueOf(t.getMessage()));
        Log.d("sssss", "errror");
        t.printStackTrace();
    }
}
