/*
 * Shows one button per language from the setup activity's ODP data, with a spinning progress view
 * while that data is missing. onResume chooses between the two: with no SetupActivity or no ODP
 * yet it shows the spinner, otherwise it builds the buttons at once. Each button carries its
 * locale in its tag, and a tap passes that locale to SetupActivity.onLanguageSelected.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.ussdmenu.data.Languages;
import com.evsario.xcell.SetupActivity;

import tj.tcell.odp.R;

public class SelectLanguageFragment extends Fragment {
    public static final String TAG = SelectLanguageFragment.class.getName();
    /**
     * Set only when the host is a SetupActivity and cleared on detach. Any other host leaves it
     * null, so onResume keeps showing the spinner.
     */
    private SetupActivity mSetupActivity;

    private TextView mTitle;
    private LinearLayout mLanguages;
    private FrameLayout mProgressBar;
    private ImageView mCircle;
    private Animation  mRotation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_language, container, false);
        mTitle = (TextView)view.findViewById(R.id.title);
        mTitle.setTypeface(Storage.getInstance().getNormalTypeface());

        mProgressBar = (FrameLayout)view.findViewById(R.id.progressBar);
        mCircle = (ImageView)view.findViewById(R.id.circle);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);

        mLanguages = (LinearLayout)view.findViewById(R.id.languages);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SetupActivity ) {
            mSetupActivity = (SetupActivity)activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSetupActivity = null;
    }

    /**
     * Needs an attached SetupActivity with loaded ODP data, because it reads the languages
     * directly. Clearing the container first means repeated calls, such as one per resume, replace
     * the buttons instead of duplicating them; three languages always yield exactly three buttons.
     */
    public void inflateLanguages() {
        mLanguages.removeAllViews();

        Languages languages = mSetupActivity.getODP().languages;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int count = languages.size();
        for (int i = 0; i < count; i++) {
            Button b = (Button)inflater.inflate(R.layout.setup_button, mLanguages, false);
            b.setTypeface(Storage.getInstance().getNormalTypeface());
            b.setText(languages.get(i).getName());
            // The locale travels in the view tag, so the same kind of listener serves every
            // button.
            b.setTag(languages.get(i).getLocale());
            b.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Guards against a tap that arrives after onDetach has cleared the activity.
                    if (mSetupActivity != null) {
                        mSetupActivity.onLanguageSelected((String)v.getTag());
                    }
                }
            });
            mLanguages.addView(b);
        }
        // Stops the spinner before revealing the list. showLoading later reloads the animation,
        // since it is nulled here.
        hideLoading();
        mLanguages.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (mRotation != null) {
            mRotation.cancel();
            mRotation = null;
        }
        mProgressBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        mLanguages.setVisibility(View.GONE);

        mProgressBar.setVisibility(View.VISIBLE);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSetupActivity == null || mSetupActivity.getODP() == null) {
            showLoading();
        } else {
            inflateLanguages();
        }
    }
}
