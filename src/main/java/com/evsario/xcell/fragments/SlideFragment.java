/*
 * Shows one tutorial image picked by a slide index from the fragment arguments. Index 0 and 1 give
 * the first two slides and any other value gives the third; a missing key reads as -1 (third
 * slide), while missing arguments leave the index at 0 (first slide).
 */
package com.evsario.xcell.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tj.tcell.odp.R;

public class SlideFragment extends Fragment {
    private static final String TAG = SlideFragment.class.getName();
    private static final String ARG_SLIDE = "slide";

    private int mSlide;

    public SlideFragment() {
    }

    /**
     * Passes the index through the arguments Bundle, so it is still there when the system
     * recreates the fragment.
     */
    public static SlideFragment newInstance(int slide) {
        final SlideFragment fragment = new SlideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SLIDE, slide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSlide = getArguments().getInt(ARG_SLIDE, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slide, container, false);

        final ImageView iv = (ImageView) v.findViewById(android.R.id.icon);
        Log.d(TAG, "mSlide: " + mSlide);
        iv.setImageResource(getDefaultSlide(mSlide));
        return v;
    }

    /**
     * For example, index 2 or -1 both fall through to slide_3.
     */
    private int getDefaultSlide(int slide){
        switch (slide){
            case 0:
                return R.drawable.slide_1;
            case 1:
                return R.drawable.slide_2;
            default:
                return R.drawable.slide_3;
        }
    }

}
