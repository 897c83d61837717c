/*
 * Shows the shop's offer agreement page in a WebView, under a toolbar that has a back button and a
 * localized title.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import tj.tcell.mytcell.utils.BaseActivity;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;

public class DogovorOferti extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dogovor_oferti);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The typeface is read before release() and is then applied to the title.
        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface = fontLoader.getTypeface();
        fontLoader.release();

        TextView title1 = findViewById(R.id.title);
        title1.setText(getString(tj.tcell.odp.R.string.order_error1));
        title1.setTypeface(typeface);

        WebView myWebView = findViewById(R.id.webviewOfert);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to an external browser.
        myWebView.setWebViewClient(new WebViewClient());

        myWebView.setWebViewClient(new WebViewClient());

        // this will load the url of the website
        myWebView.loadUrl("https://my.operator.example/tezmarket_offer/");

    }

}
