/*
 * Builds three tabs, each a new ShopsFragment that gets its tab index under "page". Only the
 * visible tab is resumed.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The seller page's tabs: the shop's products, its categories, and its products again under "about". */
public class ShopPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public ShopPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ShopsFragment fragment = new ShopsFragment();
        Bundle args = new Bundle();
        // ShopsFragment reads this key and shows categories for page 1 and products otherwise.
        args.putInt("page", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A fixed count: positions 0, 1 and 2 are the only ones getItem receives.
        return 3;
    }
}
