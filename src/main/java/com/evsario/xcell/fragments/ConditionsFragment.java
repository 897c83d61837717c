/*
 * Shows the licence text passed under ARG_LICENCE with a close button. Closing does not pop the
 * fragment itself. It sends a local com.evsario.odp.ACTION_BACK broadcast and leaves navigation to
 * the receiver registered for that action.
 */
package com.evsario.xcell.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evsario.odp.data.Storage;

import tj.tcell.odp.R;

public class ConditionsFragment extends Fragment {

    public static final String TAG = ConditionsFragment.class.getCanonicalName();

    public static final String ARG_LICENCE = "license";

    private Button mClose;
    private TextView mText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conditions, container, false);
        ((TextView) view.findViewById(android.R.id.title)).setTypeface(Storage.getInstance().getNormalTypeface());
        mClose = (Button) view.findViewById(android.R.id.button1);
        mClose.setTypeface(Storage.getInstance().getNormalTypeface());
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evsario.odp.ACTION_BACK"));
            }
        });
        mText = (TextView) view.findViewById(android.R.id.text1);
        mText.setTypeface(Storage.getInstance().getNormalTypeface());
        // Arguments must be set before the view is created, because the text is read straight from
        // them.
        mText.setText(getArguments().getString(ARG_LICENCE));
        return view;
    }
}
