/*
 * Serves the roaming screen's tabs, one per string array in COUNTRY_LISTS, each built as a
 * RoamingCountriesFragment for that array. The tab count always equals the array's length.
 */
package tj.tcell.mytcell.presentation.roaming;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tj.tcell.odp.R;

/** The two tabs of the roaming screen, each a list of countries. */
public class RoamingPagerAdapter extends FragmentPagerAdapter {

    public static final int[] COUNTRY_LISTS = {R.array.roaming_countries_first, R.array.roaming_countries_second};

    public final Context context;

    public RoamingPagerAdapter(FragmentManager fragmentManager, Context context) {
        // With this behaviour only the visible tab reaches the resumed state; the others stop at
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet;
        // position must be below getCount.
        return RoamingCountriesFragment.newInstance(COUNTRY_LISTS[position]);
    }

    @Override
    public int getCount() {
        return COUNTRY_LISTS.length;
    }
}
