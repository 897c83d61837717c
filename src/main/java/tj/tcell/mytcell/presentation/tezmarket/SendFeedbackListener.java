/*
 * Sends the feedback form when the send button is clicked. It checks the text fields and turns
 * each URI in the activity's selectedUris into a multipart file part named media[]. It adds
 * subject, message and email parts and enqueues the call with a FeedbackCallback. Its public
 * fields carry the activity and dialog views that FeedbackCallback and its two button listeners
 * update afterwards.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;

import tj.tcell.mytcell.presentation.tezmarket.data.FeedbackResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SendFeedbackListener implements View.OnClickListener {
    public final ObratnayaSvyaz activity;
    public final Spinner subjectSpinner;
    public final EditText messageInput;
    public final EditText emailInput;
    public final androidx.appcompat.app.AlertDialog progressDialog;
    public final ImageView successIcon;
    public final Button homeButton;
    public final ImageView errorIcon;
    public final Button detailsButton;
    public final Dialog resultDialog;
    public final TextView resultText;

    public SendFeedbackListener(ObratnayaSvyaz activity, Spinner subjectSpinner, EditText messageInput, EditText emailInput, androidx.appcompat.app.AlertDialog progressDialog, ImageView successIcon, Button homeButton, ImageView errorIcon, Button detailsButton, Dialog resultDialog, TextView resultText) {
        this.activity = activity;
        this.subjectSpinner = subjectSpinner;
        this.messageInput = messageInput;
        this.emailInput = emailInput;
        this.progressDialog = progressDialog;
        this.successIcon = successIcon;
        this.homeButton = homeButton;
        this.errorIcon = errorIcon;
        this.detailsButton = detailsButton;
        this.resultDialog = resultDialog;
        this.resultText = resultText;
    }

    @RequiresApi(api = 26)
    @Override
    public void onClick(View view) {
        // The spinner's current label is used as the subject text.
        String subject = String.valueOf(subjectSpinner.getSelectedItem());
        Log.d("subject", subject);

        String message = String.valueOf(messageInput.getText());
        Log.d("message", message);

        String email = String.valueOf(emailInput.getText());
        Log.d("email", email);

        // Only the email is required. An empty message with an email goes through; both empty
        // gives the all-fields toast, and an empty email alone gives the email toast.
        if (message.isEmpty() && email.isEmpty()) {
            Toast.makeText(activity, "Ошибка, необходимо заполнить все поля.", Toast.LENGTH_LONG).show();
        } else if (email.isEmpty()) {
            Toast.makeText(activity, "Ошибка, необходимо заполнить поле email.", Toast.LENGTH_LONG).show();
        } else {
            // The loading dialog is toggled, so it shows here unless it is already visible;
            // FeedbackCallback toggles it again when the answer arrives.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            else progressDialog.show();
            File screen;
            ArrayList<MultipartBody.Part> list = new ArrayList<>();
            if (activity.selectedUris != null) {
                for (int i = 0; i < activity.selectedUris.size(); i++) {

                    InputStream ims = null;
                    try {
                        // The stream is opened and decoded only to log the bitmap; an IOException
                        // here is printed and the loop goes on.
                        ims = activity.getContentResolver().openInputStream(Uri.parse(activity.selectedUris.get(i)));
                        Bitmap bitmap = BitmapFactory.decodeStream(ims);
                        Log.d("bitik", String.valueOf(bitmap));
                        ims.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The upload reads the file at the path FileUtils.getPath derives from the
                    // URI; the extension below is computed only for logging.
                    screen = new File(FileUtils.getPath(activity.mContext, Uri.parse(activity.selectedUris.get(i))));
                    Log.d("screen", String.valueOf(screen));
                    Log.d(" screen.getName", String.valueOf(screen.getName()));
                    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(screen).toString());
                    Log.d("getAbsolutePath", String.valueOf(screen.getAbsolutePath()));

                    Log.d("screen.extension", String.valueOf(extension).concat("uy"));
                    // Each file becomes a part named media[] with its own file name and the
                    // octet-stream type, so three images give three media[] parts.
                    RequestBody photo_attachment1_body = RequestBody.create(MediaType.parse("application/octet-stream"), screen);
                    MultipartBody.Part photo_attachment1 = MultipartBody.Part.createFormData("media[]", screen.getName(), photo_attachment1_body);
                    Log.d("screen_body", String.valueOf(photo_attachment1));
                    list.add(photo_attachment1);

                }
            }


            // The text fields travel as plain form-data parts next to the images, and the image
            // list may be empty.
            MultipartBody.Part subjectBody = MultipartBody.Part.createFormData("subject", subject);
            MultipartBody.Part messageBody = MultipartBody.Part.createFormData("message", message);
            MultipartBody.Part emailBody = MultipartBody.Part.createFormData("email", email);

            // enqueue sends asynchronously; Retrofit on Android delivers the result to
            // FeedbackCallback on the main thread, where it changes the views held here.
            Call<FeedbackResponse> callback = activity.apiClient.getApi().sendFeedback(list, subjectBody, messageBody, emailBody);
            callback.enqueue(new FeedbackCallback(this));
        }
    }
}
