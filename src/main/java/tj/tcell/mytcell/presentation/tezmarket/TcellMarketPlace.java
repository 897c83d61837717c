/*
 * Shows a fixed marketplace screen: a toolbar with a back arrow and a title, plus two buttons set
 * in the medium typeface. The toolbar arrow and the close button both call onBackPressed.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import tj.tcell.mytcell.utils.BaseActivity;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;

@AndroidEntryPoint(BaseActivity.class)
public class TcellMarketPlace extends Hilt_TcellMarketPlace {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcell_market);

        // Allows vector drawables from resources, such as the back icon below, to be used by
        // compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The typeface is loaded through the application context and then applied to the title and
        // both buttons.
        FontLoader f = new FontLoader(getApplicationContext());
        Typeface avenirNSMedium = f.getMediumTypeface();

        TextView toolbarName = (TextView) findViewById(R.id.toolbarName);
        toolbarName.setText(getString(tj.tcell.odp.R.string.marketplace_title));
        toolbarName.setTypeface(avenirNSMedium);

        Button productBtn = findViewById(R.id.productBtn);
        productBtn.setTypeface(avenirNSMedium);

        Button btnClose = findViewById(R.id.btnClose);
        btnClose.setTypeface(avenirNSMedium);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
