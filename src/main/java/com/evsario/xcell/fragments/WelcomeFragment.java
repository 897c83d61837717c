/*
 * Welcome screen that sets the shared regular typeface on three greeting texts and the bold one on
 * an update button. The button asks the host activity to load registration, and does nothing
 * unless the fragment is attached to a SetupActivity.
 */
package com.evsario.xcell.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.xcell.SetupActivity;

import tj.tcell.odp.R;

public class WelcomeFragment extends Fragment {
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        Typeface regular = Storage.getInstance().getNormalTypeface();
        ((TextView) view.findViewById(R.id.welcome_native)).setTypeface(regular);
        ((TextView) view.findViewById(R.id.welcome_ru)).setTypeface(regular);
        ((TextView) view.findViewById(R.id.welcome_en)).setTypeface(regular);

        final Button updateButton = (Button) view.findViewById(R.id.update);

        updateButton.setTypeface(Storage.getInstance().getBoldTypeface());
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity is null once the fragment is detached, and any other host has no
                // loadRegistration, so both cases are skipped.
                if (getActivity() != null && getActivity() instanceof SetupActivity) {
                    ((SetupActivity) getActivity()).loadRegistration();
                }
            }
        });

        return view;
    }
}
