/*
 * Acts as the top-up hub: three buttons lead to Korti_Milli, VremenniyPlatyozh, and either the
 * wallet app or the Tez_sum fallback. The session's account type picks every label and also sets
 * language, which names the advertisement image. That image is fetched on a worker thread by
 * downloadBitmap and handed back to the UI thread for display. isAppInstalled delegates to
 * isPackageInstalled, which asks PackageManager whether the package exists.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tj.tcell.mytcell.utils.BaseActivity;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontUtils;

import androidx.annotation.RequiresApi;

import javax.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

@AndroidEntryPoint(BaseActivity.class)
public class Top_up_Balance extends Hilt_Top_up_Balance {

    @Inject
    public UserSession session;
    /**
     * Filled in onCreate; it stays empty for an account type outside 1–3, which makes the image
     * name "tezsum_.jpg".
     */
    public String language = new String();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_up_balance);


        FontLoader fontLoader = new FontLoader(this.getApplicationContext());
        Typeface typeface1 = fontLoader.getPrimaryTypeface();
        Typeface typeface2 = fontLoader.getSecondaryTypeface();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Long languageVal = session.getAccountType();
        Log.d("token", "1111" + languageVal);

        String header = new String();
        String bottomHead = new String();
        String text = new String();
        String button1 = new String();
        String button2 = new String();

        // Language code: 1 = ru, 2 = en, 3 = tj
        if (languageVal == 1) {
            header = getString(R.string.top_up_header_ru);
            bottomHead = getString(R.string.top_up_bottom_head_ru);
            // The first button reuses the same korti_milli string that Korti_Milli shows as its
            // header.
            text = getString(R.string.korti_milli_ru);
            button1 = getString(R.string.vremenniy_platyozh_ru);
            button2 = getString(R.string.tez_sum_button_ru);
            language = "ru";
        }

        if (languageVal == 2) {
            header = getString(R.string.top_up_header_en);
            bottomHead = getString(R.string.top_up_bottom_head_en);
            text = getString(R.string.korti_milli_en);
            button1 = getString(R.string.vremenniy_platyozh_en);
            button2 = getString(R.string.tez_sum_button_en);
            language = "en";
        }

        if (languageVal == 3) {
            header = getString(R.string.top_up_header_tj);
            bottomHead = getString(R.string.top_up_bottom_head_tj);
            text = getString(R.string.korti_milli_tj);
            button1 = getString(R.string.vremenniy_platyozh_tj);
            button2 = getString(R.string.tez_sum_button_tj);
            language = "tj";
        }


        FontUtils.applyFont(Top_up_Balance.this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        TextView seo_text_header = (TextView) findViewById(R.id.header_text);
        seo_text_header.setText(header);
        seo_text_header.setTypeface(typeface1);

        TextView seo_text_bottomHead = (TextView) findViewById(R.id.bottom_head_text);
        seo_text_bottomHead.setTypeface(typeface2);
        seo_text_bottomHead.setText(bottomHead);

        Button btn1 = (Button) findViewById(R.id.korti_milli_button);
        btn1.setTypeface(typeface1);
        btn1.setText(text);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Top_up_Balance.this, Korti_Milli.class);
                // SINGLE_TOP avoids a second instance when the target activity is already on top
                // of the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        Button btn2 = (Button) findViewById(R.id.vremenniy_platyozh_button);
        btn2.setTypeface(typeface1);
        btn2.setText(button1);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Top_up_Balance.this, VremenniyPlatyozh.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        Button btn3 = (Button) findViewById(R.id.tez_sum_button);
        btn3.setTypeface(typeface1);
        btn3.setText(button2);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at click time. If the app is installed, its launcher intent opens
                // it directly. Otherwise the app's own Tez_sum screen opens and runs the same
                // package check again.
                boolean isAppInstalled = isAppInstalled(Top_up_Balance.this, "pro.mwallet.tezsum");
                Log.d("isAppInstalled", String.valueOf(isAppInstalled));
                if (isAppInstalled) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("pro.mwallet.tezsum");
                    startActivity(launchIntent);
                    Log.d("isAppInstalled", "isAppInstalled");
                } else {
                    Intent intent = new Intent(getApplicationContext(), Tez_sum.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });

        final ImageView imageView = (ImageView) findViewById(R.id.ad_image);


        // For example, account type 2 gives language "en" and the file name "tezsum_en.jpg", which
        // is appended to the fixed ad path.
        final String imageName = "tezsum_" + language + ".jpg";
        // The download runs off the main thread because Android rejects network calls on it.
        new Thread(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void run() {
                try {
                    final Bitmap bitmap = Top_up_Balance.downloadBitmap("http://portal.carrier.example/static/img/ad/" + imageName);
                    // The ImageView may only be touched on the UI thread, so the result is posted
                    // back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null bitmap, from a failed download or an undecodable response, is
                            // passed on as it is.
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
        }).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Opens an HTTP connection, decodes the response body with BitmapFactory and returns the
     * bitmap. It returns null on any IOException, and BitmapFactory also yields null when the
     * bytes are not an image. The method is static, so the worker thread needs no activity state
     * to call it.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            Log.e("src", url);

            URL url_ = new URL(url);

            HttpURLConnection connection_ = (HttpURLConnection) url_.openConnection();
            try {
            connection_.setDoInput(true);
            connection_.connect();

            // try-with-resources closes the stream first, and the outer finally then disconnects,
            // even when decoding or the return path leaves early.
            try (InputStream input = connection_.getInputStream()) {

            Bitmap myBitmap = BitmapFactory.decodeStream(input);

            Log.e("Bitmap", "returned");

            return myBitmap;
            }
            } finally {
                connection_.disconnect();
            }

        } catch (IOException e) {

            e.printStackTrace();
            Log.e("Exception", String.valueOf(e.getMessage()));
            return null;

        }
    }

    /**
     * A static entry point for click handlers; it forwards to the activity's own PackageManager
     * check.
     */
    public static boolean isAppInstalled(Top_up_Balance activity, String packageName) {
        return activity.isPackageInstalled(packageName);
    }

    public final boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // Only whether this call throws matters; the returned info and the GET_ACTIVITIES
            // detail are discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the package is not visible to this app, which is
            // reported as not installed.
            return false;
        }
    }



}
