/*
 * Either hands the user off to the installed wallet app with package "pro.mwallet.tezsum" and
 * closes this screen, or shows the AppHelper URL in a WebView. The install check and the URL both
 * come from paymentHelper, which is created in onCreate before any use. The title is chosen by the
 * session's account type (1, 2 or 3), as on the other top-up screens.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tj.tcell.mytcell.utils.BaseActivity;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontUtils;

import androidx.annotation.RequiresApi;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

@AndroidEntryPoint(BaseActivity.class)
public class Tez_sum extends Hilt_Tez_sum {

    @Inject
    public UserSession session;

    /**
     * Null until onCreate runs; it is built with this activity as its argument.
     */
    public AppHelper paymentHelper;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * RequiresApi is only a lint marker; nothing here checks the running API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tez_sum);
        paymentHelper = new AppHelper(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Context context = getApplicationContext();
        FontLoader fontLoader = new FontLoader(context);
        Typeface typeface = fontLoader.getPrimaryTypeface();

        Long languageVal = session.getAccountType();
        Log.d("token", "1111" + languageVal);

        // Stays empty when the account type is not 1, 2 or 3, leaving the title blank.
        String text = new String();

        if (languageVal == 1) {
            text = getString(R.string.tez_sum_title_ru);
        }
        if (languageVal == 2) {
            text = getString(R.string.tez_sum_title_en);
        }
        if (languageVal == 3) {
            text = getString(R.string.tez_sum_title_tj);
        }

        TextView seo_text = (TextView) findViewById(R.id.title_text);
        seo_text.setText(text);
        seo_text.setTypeface(typeface);

        FontUtils.applyFont(Tez_sum.this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        WebView webView = (WebView) findViewById(R.id.web_view);
        PackageManager pm = getPackageManager();
        // The check runs on every onCreate, so installing the wallet app later changes the route
        // on the next visit.
        boolean tg = paymentHelper.isInstalled("pro.mwallet.tezsum", pm);
        Log.e("TAG", "isInstalled: " + tg);
        // Open the wallet app when installed, otherwise show its web page
        if (tg) {
            AppHelper.openApp(this, "pro.mwallet.tezsum");
            // In this branch the WebView is never loaded, so the activity leaves at once instead
            // of showing a blank page behind the wallet app.
            onBackPressed();
        } else {
            webView.setWebViewClient(new WebViewClient());
            // The fallback page address comes entirely from paymentHelper.getUrl().
            webView.loadUrl(paymentHelper.getUrl());
        }

    }


}
