/*
 * Shows a swipeable tutorial of three slides with a circle page indicator and a single underlined
 * button. onAttach records whether the host is a SetupActivity, and that choice decides the button
 * label and what a click does: tell the setup flow the tutorial is done, or broadcast ACTION_BACK
 * locally. On the last page inside setup the label becomes "ready". The window is fullscreen with
 * the action bar hidden from onActivityCreated until onDetach.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.xcell.SetupActivity;
import com.viewpagerindicator.CirclePageIndicator;

import tj.tcell.odp.R;

public class TutorialFragment extends Fragment {
    public static final String TAG = TutorialFragment.class.getName();
    private Button mSkip;
    private TextView mText;
    /**
     * Non-null only while attached to a SetupActivity; onAttach sets it before onCreateView runs,
     * so the label choice below already sees it.
     */
    private SetupActivity mSetupActivity;
    private SlidesPagerAdapter mAdapter;

    public TutorialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial, container, false);

        final ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // The slides are nested fragments, so they go through the child fragment manager rather
        // than the activity's.
        mAdapter = new SlidesPagerAdapter(getChildFragmentManager());
        pager.setAdapter(mAdapter);

        final CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        // Snap makes the indicator jump between pages instead of following the swipe offset.
        indicator.setSnap(true);
        indicator.setFillColor(getResources().getColor(R.color.violent));
        indicator.setPageColor(getResources().getColor(R.color.gray_bg));
        indicator.setViewPager(pager);

        mSkip = (Button) v.findViewById(android.R.id.button1);
        mSkip.setTypeface(Storage.getInstance().getNormalTypeface());
        // Inside setup the button reads skip; anywhere else it reads close. The underline covers
        // the whole text.
        SpannableString ss = new SpannableString(getString(mSetupActivity != null ? R.string.skip : R.string.btn_close));
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSkip.setText(ss);
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSetupActivity != null) {
                    mSetupActivity.onTutorialComplete();
                } else {
                    // Outside setup the click only broadcasts ACTION_BACK; the receiver decides
                    // how to leave the screen.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evsario.odp.ACTION_BACK"));
                }
            }
        });

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getCount() - 1 is 2, so the label changes to ready when the third slide is
                // selected during setup.
                if (mSetupActivity != null && position == mAdapter.getCount() - 1) {
                    SpannableString ss = new SpannableString(getString(R.string.ready));
                    ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSkip.setText(ss);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any other host leaves mSetupActivity null, which switches the fragment to
        // close-and-broadcast behavior.
        if ((activity instanceof SetupActivity)) mSetupActivity = (SetupActivity) activity;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fullscreen and a hidden action bar last from activity creation to detach. The host layout must
        // contain R.id.action_bar, or these calls fail on a null view.
        enableFullscreen();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reference to the activity is kept after detach.
        mSetupActivity = null;
        disableFullscreen();
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen slides and save their state; positions 0 to
     * 2 map directly to slide indexes.
     */
    public static final class SlidesPagerAdapter extends FragmentStatePagerAdapter {
        private static final int NUM_SLIDES = 3;

        public SlidesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return SlideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_SLIDES;
        }
    }

    /**
     * FLAG_FULLSCREEN hides the status bar; the action bar is hidden by looking up R.id.action_bar
     * in the activity.
     */
    public void enableFullscreen(){
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().findViewById(R.id.action_bar).setVisibility(View.GONE);
    }

    /**
     * Reverses enableFullscreen by clearing the flag and showing the action bar again.
     */
    public void disableFullscreen(){
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
    }
}
