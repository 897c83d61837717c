/*
 * Shows a payment web page headed by text picked from the session's account-type value, where 1, 2
 * and 3 choose the ru, en and tj strings. The session is read only after super.onCreate, where the
 * generated Hilt base class injects it. Leaving the screen, by the system back key or the toolbar
 * up arrow, always returns to Top_up_Balance and finishes this activity.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tj.tcell.mytcell.utils.BaseActivity;

import tj.tcell.odp.R;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

@AndroidEntryPoint(BaseActivity.class)
public class Korti_Milli extends Hilt_Korti_Milli {



    @Inject
    public UserSession session;

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support action bar that up navigation was handled here.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // CLEAR_TOP removes activities above an existing Top_up_Balance in the task, so going back
        // does not stack a second copy on top of them.
        Intent intent = new Intent(Korti_Milli.this, Top_up_Balance.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_korti_milli);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The Long is unboxed for each == test, so a null value throws there.
        Long languageVal = session.getAccountType();
        Log.d("token", "1111" + languageVal);

        // Starts empty, so an account type outside 1–3 leaves the header blank.
        String text = new String();

        if (languageVal == 1) {
            text = getString(R.string.korti_milli_ru);
        }
        if (languageVal == 2) {
            text = getString(R.string.korti_milli_en);
        }

        if (languageVal == 3) {
            text = getString(R.string.korti_milli_tj);
        }


        Typeface typeface = new FontLoader(this.getApplicationContext()).getPrimaryTypeface();

        TextView seo_text = (TextView) findViewById(R.id.header_text);
        seo_text.setTypeface(typeface);
        seo_text.setText(text);

        WebView webView = (WebView) findViewById(R.id.payment_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://web.carrier.example/pay.php");
    }


}
