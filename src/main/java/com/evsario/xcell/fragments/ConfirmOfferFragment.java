/*
 * Shows offer text and keeps the confirm button disabled until the user scrolls to the very
 * bottom, or until a one-time layout check finds the text shorter than the scroller. A click then
 * notifies the host activity through onOfferConfirmListener. That callback is picked up in
 * onResume and cleared in onDetach.
 */
package com.evsario.xcell.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.evsario.odp.data.Storage;

import tj.tcell.odp.R;

public class ConfirmOfferFragment extends Fragment {

    public static final String TAG = ConfirmOfferFragment.class.getCanonicalName();

    /**
     * Implemented by the host activity to react when the offer is confirmed.
     */
    public interface onOfferConfirmListener {
        void onOfferConfirmed();
    }

    public static final String ARG_LICENCE = "license";

    private ScrollViewExt mScroller;
    private Button mConfirm;
    private TextView mText;

    private onOfferConfirmListener mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_offer, container, false);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        title.setTypeface(Storage.getInstance().getNormalTypeface());
        mConfirm = (Button) view.findViewById(android.R.id.button1);
        mConfirm.setTypeface(Storage.getInstance().getNormalTypeface());
        // Stays disabled until the scroll or layout checks below enable it.
        mConfirm.setEnabled(false);
        mConfirm.setOnClickListener(mOfferConfirmListener);

        mScroller = (ScrollViewExt) view.findViewById(R.id.scroller);
        mScroller.setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewExt sv, int x, int y, int oldx, int oldy) {
                // The distance from the visible bottom to the bottom of the last child. Example:
                // child bottom 1200, height 800, scrollY 400 gives 0 and enables the button. Only
                // exact zero counts, and nothing disables the button again.
                int diff = (sv.getChildAt(sv.getChildCount() - 1).getBottom() - (sv.getHeight() + sv.getScrollY()));
                if (diff == 0) {
                    mConfirm.setEnabled(true);
                }
            }
        });

        mText = (TextView) view.findViewById(android.R.id.text1);
        mText.setTypeface(Storage.getInstance().getNormalTypeface());
        mText.setText(getArguments().getString(ARG_LICENCE));
        // Heights are known only after layout, so the check runs just before the first draw and
        // then removes itself so it runs once. Text shorter than the scroller cannot be scrolled,
        // so the button is enabled at once. Returning true lets the draw go ahead.
        mText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mText.getHeight() < mScroller.getHeight())
                    mConfirm.setEnabled(true);
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is set only when the activity implements the interface; otherwise clicks do
        // nothing.
        if (getActivity() != null && getActivity() instanceof onOfferConfirmListener)
            mCallback = (onOfferConfirmListener) getActivity();
    }

    private final View.OnClickListener mOfferConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCallback != null) mCallback.onOfferConfirmed();
        }
    };
}
