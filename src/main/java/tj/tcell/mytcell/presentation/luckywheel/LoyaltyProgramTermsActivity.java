/*
 * Terms-of-participation screen for the loyalty program: it shows the terms page in a WebView, and
 * the user confirms by ticking the checkbox and pressing the agree button. Pressing sends an
 * opt-in event through the session's API while a non-cancelable progress dialog is shown, and the
 * err_code in the server payload decides the outcome. Each exit this code makes goes through
 * finishWithResult, which returns result code 1 with a boolean "result" extra. That extra is true
 * only for err_code 0, and false for an error code, back or the up arrow.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.CompoundButtonCompat;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import androidx.core.content.res.ResourcesCompat;

import tj.tcell.mytcell.utils.UserSession;

import tj.tcell.odp.R;
import tj.tcell.mytcell.utils.RubikFontSpan;

@AndroidEntryPoint(AppCompatActivity.class)
public class LoyaltyProgramTermsActivity extends Hilt_LoyaltyProgramTermsActivity
{

    public Button agreeButton;
    public long userType;
    /**
     * Non-cancelable spinner shown while the opt-in request is in flight.
     */
    public AlertDialog progressDialog;
    /**
     * Set to this in onCreate and used as the Toast context inside the callbacks.
     */
    public Activity activity;
    @Inject
    public UserSession session;
    public WebView termsWebView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_terms);
        activity = this;
        // Values 1, 2 and 3 pick the text set; any other value leaves the title, checkbox and
        // button texts empty.
        userType =session.getUserType();
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.loyalty_progress);
        AlertDialog dialog = builder.create();
        progressDialog=dialog;
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ActionBar actionBar = getSupportActionBar();
        String closeWindow="";
        String subject="";

        String btnAgree="";
        // All texts are chosen inside this check, so without an action bar the checkbox and agree
        // button also get empty text.
        if (actionBar != null)
        {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#831DBF")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_indicator);
            // texts depend on the user type
            if (userType==1)
            {
                subject = getString(R.string.loyalty_terms_title);
                closeWindow = getString(R.string.terms_checkbox);
                btnAgree = getString(R.string.agree);
            }

            if (userType==2)
            {
                subject = getString(R.string.corp_terms_title);
                closeWindow = getString(R.string.corp_terms_checkbox);
                btnAgree = getString(R.string.corp_agree);
            }

            if (userType==3)
            {
                subject = getString(R.string.bank_terms_title);
                closeWindow = getString(R.string.bank_terms_checkbox);
                btnAgree = getString(R.string.bank_agree);
            }

            // The title is white and drawn in Rubik-Regular over its full length. The span flags
            // differ, but they only matter for text inserted at the span edges, which this code
            // never does.
            SpannableString ss = new SpannableString(subject);
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new RubikFontSpan(this, "Rubik-Regular.ttf"), 0,
                    ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(ss);
        }
        Typeface typeface = ResourcesCompat.getFont(activity,R.font.main_font);
        termsWebView = findViewById(R.id.termsWebView);
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setBuiltInZoomControls(true);
        termsWebView.getSettings().setDisplayZoomControls(false);
        termsWebView.loadUrl("https://my.mobileoperator.example/agreement_loyality/");

        agreeButton = findViewById(R.id.agreeButton);
        agreeButton.setText(btnAgree);
        agreeButton.setTypeface(typeface);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before enqueueing so the user can't press again until a callback dismisses
                // it.
                progressDialog.show();
                // Retrofit delivers these callbacks on the main thread, so views and toasts are
                // touched directly.
                session.getApi().sendEvent(buildOptInBody()).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResult> call, @NonNull Response<ApiResult> response) {
                        // Dismissed first so every response path, including errors, closes the
                        // spinner.
                        progressDialog.dismiss();

                        // A non-2xx status or empty body shows a retry toast and keeps the screen
                        // open.
                        if (!response.isSuccessful() ||
                                response.body() == null) {
                            Toast.makeText(activity, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
                            return;
                        }

                        try {
                            JsonParser jsonParser = new JsonParser();

                            // The payload is turned back into a string and reparsed as a JSON
                            // object; a payload that is not an object throws and lands in the
                            // catch below.
                            JsonObject jsonObject =
                                    jsonParser.parseString(response.body().getPayload().toString()).getAsJsonObject();

                            JsonObject getStatusJsonObj =
                                    jsonObject;
                            // Example: {"err_code":0,"err_msg":"ok"} finishes with true, while
                            // {"err_code":5,"err_msg":"Limit"} toasts Limit and finishes with
                            // false. Both keys are read before the check, so a payload lacking
                            // err_msg throws into the catch even when err_code is 0.
                            int errCode = getStatusJsonObj.get("err_code").getAsInt();
                            String errMsg = getStatusJsonObj.get("err_msg").getAsString();

                            if (errCode == 0) {
                                finishWithResult(true);
                            } else {
                                Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
                                finishWithResult(false);
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResult> call, @NonNull Throwable t) {
                        progressDialog.dismiss();
                        t.printStackTrace();
                    }
                });
            }
        });



        CheckBox checkBox = findViewById(R.id.agreeCheckBox);
        checkBox.setTypeface(typeface);
        checkBox.setText(closeWindow);
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.
                valueOf(Color.parseColor("#831DBF")));
        // The agree button is enabled and fully opaque only while the box is ticked, and
        // half-transparent and disabled otherwise.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreeButton.setAlpha(1);
                    agreeButton.setEnabled(true);
                } else {
                    agreeButton.setAlpha(0.5f);
                    agreeButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Result code is 1 in every case; the caller tells acceptance from refusal by the boolean
     * extra "result".
     */
    public void finishWithResult(boolean result) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", result);
        setResult(1, returnIntent);
        finish();
    }

    /**
     * Builds {"eventName":"LoyaltyOptIn","eventBody":{}}, an event with an empty body.
     */
    public JsonObject buildOptInBody() {
        JsonObject json = new JsonObject();
        json.addProperty("eventName", "LoyaltyOptIn");
        json.add("eventBody", new JsonObject());
        return json;
    }

    @Override
    public void onBackPressed() {
        // Back counts as declining and returns false to the caller.
        finishWithResult(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult(false);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
