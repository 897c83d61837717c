/*
 * Hosts an AdvancedWebView that loads the address from the "web" extra, with this activity
 * registered as its listener and every page callback left empty. Activity results and the resume,
 * pause and destroy lifecycle calls are forwarded to the web view. The toolbar up arrow always
 * finishes with a right-to-left transition. The back button does the same only once the web view
 * reports it has nothing to go back to.
 */
package tj.tcell.mytcell.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import maes.tech.intentanim.CustomIntent;

import im.delight.android.webview.AdvancedWebView;

import tj.tcell.odp.R;

public class MyWebView extends AppCompatActivity implements AdvancedWebView.Listener{

    /**
     * Assigned in onCreate; every forwarding method below relies on it.
     */
    public AdvancedWebView webView;

    public long startTime;

    public Bundle extras;

    public String pageTitle;

    public SharedPreferences prefs;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("debug","onTouchEvent: ");
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Page events are received but ignored.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }
    @Override
    public void onPageFinished(String url) {

    }
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }
    @Override
    public void onExternalPageRequest(String url) {

    }
    @Override
    public boolean onSupportNavigateUp() {
        CustomIntent.customType(this, "right-to-left");
        MyWebView.this.finish();
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results so the web view receives the results of activities it started.
        webView.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onBackPressed() {
        // the web view reports true once it has no page left to go back to
        if (webView.onBackPressed()) {
            CustomIntent.customType(this, "right-to-left");
            MyWebView.this.finish();
            super.onBackPressed();

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();

        String socialUrl = extras.getString("web");

        setContentView(R.layout.activity_my_web_view);

        // configure the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        webView = (AdvancedWebView) findViewById(R.id.advanced_web_view);
        webView.setListener(this, this);
        // Blocks plain HTTP resources inside HTTPS pages.
        webView.setMixedContentAllowed(false);

        webView.loadUrl(socialUrl);



        pageTitle = getString(R.string.app_title);

        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface = fontLoader.getTypeface();



        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);

        // The up arrow enabled here triggers onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(pageTitle);
        textView.setTypeface(typeface);

    }
    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // The web view resumes after the activity and pauses before it, so it is active only while
        // the activity is.
        webView.onResume();
    }
    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        webView.onPause();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Releases the web view before the activity is torn down.
        webView.onDestroy();
        super.onDestroy();
    }
}
