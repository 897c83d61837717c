/*
 * Opens the address from the "url" extra in a WebView with JavaScript and DOM storage enabled,
 * below a toolbar whose arrow goes back. Before loading, onCreate sets the toolbar title typeface,
 * the status bar color and a default font. The page is loaded last, after every setting is
 * applied.
 */
package tj.tcell.mytcell.presentation.webview;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.FontUtils;

import javax.inject.Inject;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;


@AndroidEntryPoint(AppCompatActivity.class)
public class WebViewActivity extends Hilt_WebViewActivity {

    /**
     * Injected by Hilt during super.onCreate.
     */
    @Inject
    public UserSession session;

    /**
     * The annotation marks onCreate as needing Android O (API 26) or later for lint checks.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        setContentView(R.layout.activity_web_view);

        String newText = getIntent().getStringExtra("url");

        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface = fontLoader.getTypeface();


        Log.d("token", "1111");

        String dateTranslate = new String(), transactionTypeTranslate = new String(), serviceTranslate = new String();
        String requestParameters = new String(),chronology = new String(),amountTranslate = new String(),immediate = new String();
        String statusTranslate = new String();


        TextView titleToolbar = findViewById(R.id.title_toolbar);
        titleToolbar.setText("");
        // The title is left empty but gets the loaded typeface.
        titleToolbar.setTypeface(typeface);

        // configure the toolbar
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.web_toolbar);
        setSupportActionBar(toolbar);


        AppCompatActivity compatActivity = this;
        // Shows the up arrow, whose clicks reach the navigation listener set below.
        compatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        compatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and
        // isn't translucent, which is why the flags are changed first.
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.chinese_white));

        // The toolbar arrow behaves like the device back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        WebView myWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = myWebView.getSettings();
        // JavaScript and DOM storage let script-driven pages run and keep local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Together with the wide viewport, this zooms pages out to fit the screen width. Pinch
        // zoom works, but no on-screen zoom buttons are shown.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl(newText);

    }

}
