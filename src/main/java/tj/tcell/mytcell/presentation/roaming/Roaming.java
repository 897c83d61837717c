/*
 * Shows roaming information as two tabs under a toolbar. onCreate picks the title and both tab
 * labels by user type, then attaches a ViewPager backed by RoamingPagerAdapter to a TabLayout and
 * renames its first two tabs. The toolbar up arrow and the home menu item both go back.
 */
package tj.tcell.mytcell.presentation.roaming;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;
import tj.tcell.odp.R;

import com.google.android.material.tabs.TabLayout;

import tj.tcell.mytcell.utils.FontUtils;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

/**
 * Hilt's generated Hilt_Roaming base injects dataManager during super.onCreate, before onCreate
 * reads the user type.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class Roaming extends Hilt_Roaming {

    @Inject
    public UserSession dataManager;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roaming);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Types 1, 2 and 3 each select a title and two tab labels; any other value leaves all
        // three empty, so the toolbar and tabs show no text.
        Long userType = dataManager.getUserType();
        Log.d("token", "1111" + userType);
        String header = new String();
        String section1 = new String();
        String section2 = new String();

        if (userType == 1) {
            header    = getString(R.string.roaming_title_1);
            section1 = getString(R.string.roaming_tab_first_1);
            section2 = getString(R.string.roaming_tab_second_1);
        }
        if (userType == 2) {
            header    = getString(R.string.roaming_title_2);
            section1 = getString(R.string.roaming_tab_first_2);
            section2 = getString(R.string.roaming_tab_second_2);
        }
        if (userType == 3) {
            header    = getString(R.string.roaming_title_3);
            section1 = getString(R.string.roaming_tab_first_3);
            section2 = getString(R.string.roaming_tab_second_3);
        }

        Typeface typeface = new FontLoader(getApplicationContext()).getTypeface();
        FontUtils.setDefaultFont(this, "MONOSPACE","fonts/Rubik-Light.ttf" );

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(header);
        toolbarTitle.setTypeface(typeface);

        ViewPager adapterViewPager = (ViewPager) findViewById(R.id.view_pager);
        adapterViewPager.clearAnimation();



        // A limit of 2 keeps up to two pages on each side of the current one alive, so both tab
        // fragments stay created while switching.
        adapterViewPager.setOffscreenPageLimit(2);
        RoamingPagerAdapter roamingFragmentPagerAdapter = new RoamingPagerAdapter(getSupportFragmentManager(), this);
        adapterViewPager.setAdapter(roamingFragmentPagerAdapter);
        // Give the TabLayout the ViewPager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page from the page titles; the texts set
        // below replace those titles.
        tabLayout.setupWithViewPager(adapterViewPager);

        // Requires the adapter to supply at least two pages; otherwise getTabAt returns null for a
        // missing index.
        TabLayout.Tab tabAll = tabLayout.getTabAt(0);
        tabAll.setText(section1);


        TabLayout.Tab tabLatin = tabLayout.getTabAt(1);
        tabLatin.setText(section2);

    }

    /**
     * Home goes back and is consumed here; other items go to the base handling, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.e("#onBackPressed", "true");
                // Goes back through the base class's back handling, the same effect as the up
                // arrow in onSupportNavigateUp.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
