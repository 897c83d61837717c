/*
 * Shows a terms-of-use web page in a WebView under a toolbar whose title uses the app's primary
 * typeface. The toolbar's navigation icon and the system back key both end up in onBackPressed.
 * dispatchTouchEvent logs each ACTION_DOWN and then hands every event to the normal dispatch.
 * onCreate must inflate the layout before any findViewById lookup, or the lookups return null.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;

public class Usloviya_polzovaniya extends AppCompatActivity {


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is logged; returning super's result keeps normal touch
        // handling.
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN)
            Log.e("debug", "onTouchEvent: ");
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usloviya_polzovaniya);

        // This is a static AppCompatDelegate switch, so it applies process-wide rather than to
        // this activity alone.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.navigation_icon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar icon through the same path as the system back key.
                onBackPressed();
            }
        });

        Context context = getApplicationContext();
        FontLoader fontLoader = new FontLoader(context);

        Typeface typeface = fontLoader.getPrimaryTypeface();

        TextView seo_text = (TextView) findViewById(R.id.title_text);
        seo_text.setText(getString(R.string.terms_title));
        seo_text.setTypeface(typeface);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://portal.carrier.example/tezmarket_terms/");
    }

    @Override
    public void onPause() {
        super.onPause();

    }


}
