/*
 * Offers two service types, each a text view whose tap reports a fixed code to
 * SetupActivity.onTypeOfServiceSelected. An info button beside each choice shows an explanatory
 * message through UIUtils. The host reference is taken in onAttach only when the host is a
 * SetupActivity and is cleared in onDetach.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.xcell.SetupActivity;
import com.evsario.xcell.UIUtils;

import tj.tcell.odp.R;

public class SelectTypeOfServiceFragment extends Fragment {
    public static final String TAG = SelectTypeOfServiceFragment.class.getName();
    /**
     * The choice listeners read this without a null check, so taps depend on the fragment being
     * attached to a SetupActivity.
     */
    private SetupActivity mSetupActivity;

    private TextView mTitle;
    private TextView mB2B;
    private TextView mB2C;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_of_service, container, false);
        mTitle = (TextView)view.findViewById(R.id.title);
        mTitle.setTypeface(Storage.getInstance().getNormalTypeface());

        mB2B = (TextView)view.findViewById(R.id.b2b);
        mB2B.setTypeface(Storage.getInstance().getNormalTypeface());
        mB2B.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The B2B choice reports 2, and the B2C choice below reports 1.
                mSetupActivity.onTypeOfServiceSelected(2);
            }
        });

        ImageButton b2bInfo = (ImageButton)view.findViewById(R.id.b2b_info);
        b2bInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only shows text and leaves the selection unchanged, so the user still has to tap
                // a choice.
                UIUtils.showMessage(getActivity(), R.string.b2b_info);
            }
        });

        mB2C = (TextView)view.findViewById(R.id.b2c);
        mB2C.setTypeface(Storage.getInstance().getNormalTypeface());
        mB2C.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSetupActivity.onTypeOfServiceSelected(1);
            }
        });

        ImageButton b2cInfo = (ImageButton)view.findViewById(R.id.b2c_info);
        b2cInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.showMessage(getActivity(), R.string.b2c_info);
            }
        });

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
}
