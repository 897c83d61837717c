/*
 * Shows the support chat page inside a WebView under a toolbar whose title depends on the user
 * type read from the injected session. Everything happens in onCreate. The layout is set, the
 * header text and font are applied, the toolbar and status bar are configured, and the WebView is
 * set up and pointed at the chat page. The toolbar's up arrow routes back through onBackPressed.
 */
package tj.tcell.mytcell.presentation.home.profileuser.support;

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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import tj.tcell.odp.R;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import tj.tcell.mytcell.utils.FontUtils;

import javax.inject.Inject;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

@AndroidEntryPoint(AppCompatActivity.class)
public class ChatWebView extends Hilt_ChatWebView
{
    /**
     * Filled by Hilt during super.onCreate, so it is read only after that call.
     */
    @Inject
    public UserSession session;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setContentView(R.layout.activity_chat_web_view);
        Typeface typeface = (new FontLoader(this.getApplicationContext())).getTypeface();
        // Boxed Long: each comparison below unboxes it, so a null user type would throw. A type
        // other than 1, 2 or 3 leaves chat empty and the header blank.
        Long type = session.getUserType();
        Log.d("token", "1111"+type);
        String chat = new String();
        String subject = new String();
        String callMainNum = new String();
        String callAdditionNum = new String();
        String mail = new String();
       String faq = new String();
       String agreement = new String();
       String work = new String();
        // header text depends on the user type
        if (type==1){
              chat =getString(R.string.chat);
        }
        if (type==2){
            chat =getString(R.string.corp_chat);
        }
        if (type==3){
            chat =getString(R.string.bank_chat);
        }

        TextView headerTv = (TextView) findViewById(R.id.header);
        headerTv.setText(chat);
        headerTv.setTypeface(typeface);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Window window = ChatWebView.this.getWindow();

        // Clearing the translucent flag and adding the system-bar-backgrounds flag are both needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.statusBar));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatWebView.this.onBackPressed();
            }
        });
        FontUtils.setDefaultFont(ChatWebView.this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        WebView wv = (WebView)findViewById(R.id.description);
        WebSettings wvs = wv.getSettings();
        // Script and DOM storage are enabled so the page's scripts and localStorage work inside
        // the view.
        wvs.setJavaScriptEnabled(true);
        wvs.setDomStorageEnabled(true);
        // Together with setUseWideViewPort, the page is laid out at its viewport width and zoomed
        // out to fit the screen.
        wvs.setLoadWithOverviewMode(true);
        wvs.setUseWideViewPort(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        wvs.setBuiltInZoomControls(true);
        wvs.setDisplayZoomControls(false);
        wvs.setSupportZoom(true);
        wvs.setDefaultTextEncodingName("utf-8");
        // With a WebViewClient attached, links the page opens load in this WebView instead of an
        // external browser.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebViewClient(new WebViewClient());
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl("https://www.mobileoperator.example/bitrix/templates/chat.php");
    }
}
