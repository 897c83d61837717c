/*
 * Shows the market terms page in a WebView with an acceptance checkbox and a proceed button, and
 * sends the terms request through the injected ApiClient once the box is ticked. onCreate builds
 * the toolbar, the page, a result dialog and a non-cancellable progress dialog up front, and the
 * callbacks capture all of them. The proceed click shows the progress dialog and enqueues the
 * call. The response then either shows the server's message for a 401 error, or shows the result
 * dialog, whose OK button opens ECommerceNewCode2 and finishes this screen. Dialogs are switched
 * by isShowing toggles, so each toggle flips the current state instead of setting it.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import javax.inject.Inject;

import tj.tcell.odp.R;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.TermsResponse;

import tj.tcell.mytcell.utils.FontLoader;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hilt generates Hilt_FirstShow as the base class on top of BaseActivity and fills the api field
 * during super.onCreate, before any view code below runs.
 */
@AndroidEntryPoint(BaseActivity.class)
public class FirstShow extends Hilt_FirstShow {

    /**
     * Read only inside the proceed click, long after injection has happened.
     */
    @Inject
    public ApiClient api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first so that injection and the activity's base setup are done before the
        // layout is inflated and views are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_show);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_back);
        // The back arrow goes through onBackPressed, which here only delegates to super, so it
        // closes the screen like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The local variable shadows the class name FontLoader from here on, and its typeface is
        // reused for the title, the dialog buttons and the error text.
        FontLoader FontLoader=new FontLoader(getApplicationContext());
        Typeface typeface=FontLoader.getTypeface();


        TextView name= findViewById(R.id.toolbar_title);
        name.setText(getString(tj.tcell.odp.R.string.terms_title));
        name.setTypeface(typeface);
        WebView webView = findViewById(R.id.web_view);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to an
        // external browser; the second call just replaces the client with an identical new one.
        webView.setWebViewClient(new WebViewClient());


        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl("https://my.portal.example/market_terms/");

        // The checkbox and proceed button live in this layout, which is only made visible here.
        LinearLayout linearLayoutn= findViewById(R.id.accept_layout);
        linearLayoutn.setVisibility(View.VISIBLE);


        // Built once and shown only by the success branch; its views are final so the nested
        // callbacks can capture them.
        final Dialog dialog=new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.dialog_background);
        dialog.setContentView(R.layout.dialog_result);

        final TextView textView= dialog.findViewById(R.id.result_text);
        final Button closeDialog= dialog.findViewById(R.id.result_close);
        closeDialog.setTypeface(typeface);

        Button okDialog= dialog.findViewById(R.id.result_ok);
        okDialog.setTypeface(typeface);
        // The success branch hides the result image and close button and shows the check image and
        // OK button instead.
        ImageView imageDialog= dialog.findViewById(R.id.result_image);
        ImageView checkticDialog= dialog.findViewById(R.id.result_check_image);




        // Not cancellable, so back presses and outside touches cannot close it and only the
        // response and failure callbacks do; the transparent window background leaves only the
        // progress layout visible.
        AlertDialog.Builder progressAlert = new AlertDialog.Builder((this));
        progressAlert.setCancelable(false);
        progressAlert.setView(R.layout.progress_dialog);
        final AlertDialog progressDialog=progressAlert.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final CheckBox check = findViewById(R.id.accept_check);
        Button proccessbtn = findViewById(R.id.proceed_button);
        proccessbtn.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View proccessbtn) {
                // Unticked boxes skip the request entirely and fall through to the toast below.
                if(check.isChecked()){

                    // The progress dialog starts hidden, so this toggle shows it for the request.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }



                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers onResponse and onFailure back on the main thread, which is what
                    // lets them touch views and dialogs directly.
                    final Call<TermsResponse> call = api.getService().getTerms();
                    call.enqueue(new Callback<TermsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<TermsResponse> call, @NonNull Response<TermsResponse> response) {
                            // errorBody is set only for non-2xx responses, so this block and the
                            // isSuccessful block below never both run for one response.
                            if (response != null && response.errorBody() != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.show();
                                }
                                // A fresh message dialog is created for every error response
                                // rather than reusing one.
                                Dialog dialogFalse=new Dialog(FirstShow.this);
                                dialogFalse.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.dialog_background);
                                dialogFalse.setContentView(R.layout.dialog_message);

                                final TextView textViewFalse= dialogFalse.findViewById(R.id.message_text);
                                textViewFalse.setTypeface(typeface);


                                final Button okFalseDialog= dialogFalse.findViewById(R.id.message_ok);
                                ButtonStyles.setUp(okFalseDialog,typeface,dialogFalse,false,false);
                                // Only a 401 shows the message dialog; other error codes just
                                // close the progress dialog and show nothing.
                                if (response.raw().code()==401){
                                    try {
                                        if (dialogFalse.isShowing()) {
                                            dialogFalse.dismiss();
                                        } else {
                                            dialogFalse.show();
                                        }
                                        // The dialog is shown before parsing, so if the body is
                                        // not JSON or lacks meta.message, it is closed again in the
                                        // catch below. The exception is logged there.
                                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                                        // For an error body such as {"meta":{"message":"Expired"}}
                                        // this yields "Expired", which becomes the dialog text.
                                        String msg = jObjError.getJSONObject("meta").getString("message");
                                        textViewFalse.setText(msg);
                                        // The OK button closes the dialog because it is showing
                                        // when pressed.
                                        okFalseDialog.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (dialogFalse.isShowing()) {
                                                    dialogFalse.dismiss();
                                                } else {
                                                    dialogFalse.show();
                                                }

                                            }
                                        });




                                    } catch (JSONException | IOException e) {
                                        dialogFalse.dismiss();
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // True for status codes 200 to 299; in that case errorBody is null and
                            // the error block above was skipped.
                            if (response.isSuccessful()) {

                                // Stops the checkbox from being toggled again once the server has
                                // accepted the terms.
                                check.setClickable(false);

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.show();
                                }
                                // The server's data.message becomes the text of the result dialog.
                                String message = response.body().getData().getMessage();
                                imageDialog.setVisibility(View.GONE);
                                closeDialog.setVisibility(View.GONE);
                                checkticDialog.setVisibility(View.VISIBLE);
                                okDialog.setVisibility(View.VISIBLE);

                                // The result dialog is only shown from here, so on the first
                                // success this toggle opens it.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                } else {
                                    dialog.show();
                                }
                                textView.setText(message);

                                // Navigation happens only if the dialog was still showing;
                                // otherwise the click returns early. CLEAR_TOP removes any
                                // activities above an existing ECommerceNewCode2 in the task, and
                                // finish takes this screen off the stack.
                                okDialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        } else {
                                            return;
                                        }
                                        Intent intent = new Intent(FirstShow.this, ECommerceNewCode2.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                            } else {
                                // the error branch above may already have closed the progress dialog
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        // Network or conversion failures only close the progress dialog, which is
                        // showing at this point, and give the user no message.
                        @Override
                        public void onFailure(@NonNull Call<TermsResponse> call, @NonNull Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.show();
                            }
                        }
                    });

                }
                else{

                    // The toast tells the user that the terms must be accepted before continuing.
                    Toast.makeText(getBaseContext(),"Необходимо принять условия пользовательского соглашения",Toast.LENGTH_LONG).show();

                }

            }
        });
        // Calling setChecked(true) on a box that is already checked fires no new change event, so
        // this does not loop; unchecking passes through untouched.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // if check box is checked ten set the checkbox true using setChecked() method
                if (b){
                    check.setChecked(true);
                }}
        });

    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
