/*
 * Shows a payment QR screen: onCreate sends the "qrText" intent extra as "qr_code" to the
 * payment-info endpoint and fills the name, number, amount and date views from the answer. A
 * successful answer is also encoded into a QR bitmap sized to the screen, and a logo is loaded
 * through Glide. An error body is parsed with Gson into ErrorResponse. A message leads to a
 * blocking dialog whose button finishes the activity, and any other error leads to a short toast.
 * The pending call is kept in qrCall and cancelled in onDestroy, and the failure callback then
 * returns without touching the views.
 */
package tj.tcell.mytcell.presentation.vipclub;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import tj.tcell.odp.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.inject.Inject;

import androidmads.library.qrgenearator.QRGEncoder;

import com.google.zxing.WriterException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.mytcell.utils.UserSession;

@AndroidEntryPoint(AppCompatActivity.class)
public class VipPaymentActivity extends Hilt_VipPaymentActivity {

    /**
     * Toolbar title text, read from resources in onCreate.
     */
    public String title;

    /**
     * Status line text, read from resources in onCreate and shown once a successful answer
     * arrives.
     */
    public String subtitle;

    public ImageView qrImage, closeImage, logoImage;

    public TextView nameText, numberText, amountText, dateText, statusText;

    /**
     * Rebuilt on each successful answer from the returned QR text.
     */
    public QRGEncoder qrEncoder;

    public Bitmap qrBitmap;

    public AppHelper appHelper;

    /**
     * Injected by Hilt during super.onCreate; getApiService() supplies the Retrofit endpoint used
     * for the payment request.
     */
    @Inject
    public UserSession apiService;

    public ProgressBar progressBar;

    public Toolbar toolbar;

    private Call<QrResponse> qrCall;


    /**
     * Builds a non-cancelable, untitled dialog showing the message. Its button finishes the whole
     * activity rather than only dismissing the dialog, so an error answer with a message ends the
     * screen.
     */
    public void showErrorDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        if (!dialog.isShowing()) {
            // Android requires window features to be requested before setContentView, so this must
            // stay ahead of the layout call below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps can't dismiss it; only the button closes it, by
            // finishing the activity.
            dialog.setCancelable(false);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            dialog.setContentView(R.layout.dialog_error);

            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView title = (TextView) dialog.findViewById(R.id.dialog_message);
            title.setText(message);

            Button dialogButton = (Button) dialog.findViewById(R.id.dialog_button);
            dialogButton.setVisibility(View.VISIBLE);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.show();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hilt injects apiService inside this call, so it has to come before the request made at
        // the end of onCreate.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_payment);
        appHelper = new AppHelper(this);

        qrImage = findViewById(R.id.qr_image);
        numberText = findViewById(R.id.number_text);
        nameText = findViewById(R.id.name_text);
        amountText = findViewById(R.id.amount_text);
        dateText = findViewById(R.id.date_text);
        logoImage = findViewById(R.id.logo_image);
        progressBar = findViewById(R.id.progress_bar);
        statusText = findViewById(R.id.status_text);
        closeImage = findViewById(R.id.close_image);


        // configure the toolbar
        toolbar = findViewById(R.id.vip_toolbar);
        setSupportActionBar(toolbar);
        // The default title and home icons are hidden; the title is shown by the custom
        // vip_toolbar_title view inside the toolbar layout.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.vip_toolbar_title);

        title =  getString(R.string.vip_payment_title);
        subtitle = getString(R.string.vip_status);

        // set toolbar title
        toolbarTitle.setText(title);
        statusText.setText(subtitle);

        getSupportActionBar().setTitle("");
        ImageView whiteNavigationImage = (ImageView) toolbar.findViewById(R.id.back_image);
        // The back image and the toolbar title both act as a back button.
        whiteNavigationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // On first start the text comes from the "qrText" extra. After recreation it is read again
        // from the kept intent. With no extras it is null, and null is still sent
        // as "qr_code".
        String json="";
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                json= null;
            } else {
                json= extras.getString("qrText");
            }
        } else {
            json= getIntent().getStringExtra("qrText");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("qr_code", json);

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());

        // Shows the device's local time at creation, as day-month-year with a 24-hour clock; the
        // success branch displays this value, not one from the response.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String formattedDate = df.format(calendar.getTime());

        // gradient fill for the amount text
        Shader textShader = new LinearGradient(0, 0, amountText.getPaint().measureText(amountText.getText().toString()), amountText.getTextSize(),
                new int[]{
                        0xFF8F00FF,
                        0xFFBB19AB
                }, new float[]{0, 1}, Shader.TileMode.CLAMP);

        // The gradient runs diagonally from (0,0) to the text width measured now, before the
        // response replaces the text, and down to the text size. With CLAMP, glyphs beyond that
        // width keep the end color.
        amountText.getPaint().setShader(textShader);


        // The call runs asynchronously, and Retrofit delivers the callbacks on the main thread, so
        // views can be touched directly. The progress bar is hidden on success or network failure.
        qrCall = apiService.getApiService().getQrPaymentInfo(params);
        qrCall.enqueue(new Callback<QrResponse>() {
            @Override
            public void onResponse(@NonNull Call<QrResponse> call, @NonNull Response<QrResponse> response) {

                // Only 2xx answers reach this branch; all other codes go to the error-body parsing
                // below.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);

                    nameText.setText(response.body().getName());
                    numberText.setText(response.body().getNumber());
                    amountText.setText(response.body().getAmount());
                    dateText.setText(formattedDate);

                    Log.e("TAG", "onResponse: " + response.body().toString() );

                    // QR code side is three quarters of the smaller screen dimension
                    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    // The QR side is worked out in integer arithmetic, multiplying before
                    // dividing. For a 1080 x 2340 screen the smaller side is 1080, and 1080 * 3 /
                    // 4 = 810 pixels.
                    int smallestDimension = width < height ? width : height;
                    smallestDimension = smallestDimension * 3 / 4;

                    // Encodes the returned QR text as plain text into a square bitmap whose side
                    // is smallestDimension pixels.
                    qrEncoder = new QRGEncoder(response.body().getQrCode(), null,
                            "TEXT_TYPE", smallestDimension);

                    try {
                        // If encoding throws, the QR image stays empty and a toast appears, but
                        // the text views above are already filled.
                        qrBitmap = qrEncoder.encodeAsBitmap();
                        qrImage.setImageBitmap(qrBitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                        showUnexpectedError();
                    }


                    // loading image from network
                    Glide.with(VipPaymentActivity.this).load(response.body().getImageUrl())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    // The logo stays hidden until its image arrives. Returning
                                    // false lets Glide put the drawable into logoImage itself.
                                    logoImage.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On failure the logo keeps its current visibility, and Glide
                                    // handles the target as usual.
                                    return false;
                                }
                            })
                            .into(logoImage);


                } else {
                    Gson gson = new Gson();
                    try {
                        // The error body can be read only once. A read failure or malformed JSON
                        // both end in the generic toast.
                        ErrorResponse generalResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);

                        Log.e("TAG", "error: " + generalResponse);

                        // Gson returns null for an empty body, so both a null result and a missing
                        // message fall back to the toast.
                        if (generalResponse != null && generalResponse.getMessage() != null) {
                            showErrorDialog(VipPaymentActivity.this, generalResponse.getMessage());
                            // The close image is hidden while the blocking error dialog is up.
                            closeImage.setVisibility(View.GONE);
                        } else {
                            showUnexpectedError();
                        }
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                        showUnexpectedError();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<QrResponse> call, @NonNull Throwable t) {
                // A network failure is logged, the progress bar is hidden and a short message is
                // shown.
                Log.d("sssss", "errror");
                t.printStackTrace();
                // A call cancelled in onDestroy ends here, so no views of a destroyed activity are
                // touched.
                if (call.isCanceled()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showUnexpectedError();
            }
        });
    }

    /** The short message for a payment answer that can't be shown. */
    private void showUnexpectedError() {
        Toast.makeText(
                VipPaymentActivity.this,
                "Непредвиденная ошибка. Попробуйте еще раз или обратитесь к администратору.",
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight when the screen is destroyed; its failure callback
        // then takes the cancelled branch.
        if (qrCall != null) {
            qrCall.cancel();
        }
        super.onDestroy();
    }
}
