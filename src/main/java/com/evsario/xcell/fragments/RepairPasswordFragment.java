/*
 * Lets a subscriber restore a password in two requests: the phone number alone drives a
 * one-time-code request, and the phone number plus the code drive the restore request. Each button
 * builds a Bundle and restarts a LoaderManager loader. onCreateLoader swaps the form for a
 * spinning progress view. onLoadFinished brings the form back, parses the returned XML into
 * SubscriberData and shows the outcome in an AlertDialog. After a successful restore, the dialog's
 * OK button pops the back stack through BackHandler, and onDestroy clears any pop still queued.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.cabinet.GetOtpRequestLoader;
import com.evsario.odp.cabinet.RepairPasswordRequestLoader;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

/**
 * Acts as the callback for both loaders, and the loader id alone tells each callback which request
 * it is handling.
 */
public class RepairPasswordFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String> {

    static final private String TAG = RepairPasswordFragment.class.getName();

    /**
     * Bundle keys that getOtp and repairPassword write and onCreateLoader reads back, so both
     * sides must use the same constants.
     */
    private static final String ARG_PHONE_NUMBER = "arg_phone_number";
    private static final String ARG_OTP = "arg_otp";

    /**
     * Loader ids that also pick the branch in onCreateLoader and onLoadFinished, so the two values
     * must stay distinct.
     */
    private static final int LOADER_GET_OTP = 1;
    private static final int LOADER_REPAIR_PASSWORD = 2;

    private View mContent;
    private View mProgress;

    private ImageView mCircle;
    private Animation mRotation;

    private Button mGetOtpButton;
    private Button mRepairPasswordButton;
    private EditText mPhoneNumber;
    private EditText mOtp;

    /**
     * Outcome of the last restore request. It is a field because the dialog's OK listener reads it
     * when tapped, long after parsing has returned.
     */
    private boolean mPasswordRepaired = false;

    /**
     * Created only by goBack, so it stays null until a restore succeeds and OK is tapped, and
     * onDestroy skips it until then.
     */
    private Handler mBackHandler;
    private static final int BACK_HANDLER_ID = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_repair_password, container, false);
        setupOnTouchListener(fragmentView);

        mContent = fragmentView.findViewById(R.id.content);
        mProgress = fragmentView.findViewById(R.id.progressBar);
        mCircle = (ImageView)fragmentView.findViewById(R.id.circle);
        // Loaded here but started only by showLoading, which loads a fresh copy each time because
        // hideLoading discards this one.
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);

        TextView title = (TextView)fragmentView.findViewById(android.R.id.title);
        title.setTypeface(Storage.getInstance().getNormalTypeface());

        LogDB.cabinetView(title.getText().toString());

        TextView helperText = (TextView)fragmentView.findViewById(android.R.id.text1);
        helperText.setTypeface(Storage.getInstance().getNormalTypeface());

        mPhoneNumber = (EditText)fragmentView.findViewById(R.id.phone_number);
        mPhoneNumber.setTypeface(Storage.getInstance().getNormalTypeface());
        // Both fields share one watcher, so an edit to either field recomputes the enabled state
        // of both buttons.
        mPhoneNumber.addTextChangedListener(mTextViewTextWatcher);

        mGetOtpButton = (Button)fragmentView.findViewById(R.id.get_code);
        mGetOtpButton.setTypeface(Storage.getInstance().getNormalTypeface());
        mGetOtpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getOtp();
            }
        });

        TextView otpText = (TextView)fragmentView.findViewById(android.R.id.text2);
        otpText.setTypeface(Storage.getInstance().getNormalTypeface());

        mOtp = (EditText)fragmentView.findViewById(R.id.confirmation_code);
        mOtp.setTypeface(Storage.getInstance().getNormalTypeface());
        mOtp.addTextChangedListener(mTextViewTextWatcher);

        mRepairPasswordButton = (Button)fragmentView.findViewById(R.id.restore_password);
        mRepairPasswordButton.setTypeface(Storage.getInstance().getNormalTypeface());
        mRepairPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                repairPassword();
            }
        });
        return fragmentView;
    }

    private void getOtp() {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, mPhoneNumber.getText().toString());
        // restartLoader drops any earlier loader with this id so the current field text is used,
        // and the loader starts the request as it starts.
        getLoaderManager().restartLoader(LOADER_GET_OTP, args, RepairPasswordFragment.this);
    }

    /**
     * Reads both field texts at click time and sends them together in one Bundle.
     */
    private void repairPassword() {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, mPhoneNumber.getText().toString());
        args.putString(ARG_OTP, mOtp.getText().toString());
        getLoaderManager().restartLoader(LOADER_REPAIR_PASSWORD, args, RepairPasswordFragment.this);
    }

    private TextWatcher mTextViewTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ignore
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The code button needs only the phone, while restore needs both fields; for example,
            // phone "900" with an empty code enables the code button but disables restore.
            mGetOtpButton.setEnabled(!TextUtils.isEmpty(mPhoneNumber.getText()));
            mRepairPasswordButton.setEnabled(!TextUtils.isEmpty(mPhoneNumber.getText()) && !TextUtils.isEmpty(mOtp.getText()));
        }
    };

    /**
     * Called by restartLoader. It shows the spinner before choosing the loader, so any id hides
     * the form, and an id matching neither case gets null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        showLoading();
        switch (id) {
            case LOADER_GET_OTP:
                return new GetOtpRequestLoader(getActivity(), args.getString(ARG_PHONE_NUMBER));

            case LOADER_REPAIR_PASSWORD:
                return new RepairPasswordRequestLoader(getActivity(), args.getString(ARG_PHONE_NUMBER), args.getString(ARG_OTP));
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        hideLoading();
        // Each loader is destroyed once its result is handled, so LoaderManager cannot hand the
        // same cached result back later and show the dialog a second time.
        switch (loader.getId()) {
            case LOADER_GET_OTP:
                parseGetOtpRequestResult(data);
                getLoaderManager().destroyLoader(LOADER_GET_OTP);
                break;

            case LOADER_REPAIR_PASSWORD:
                parseReparPasswordRequestResult(data);
                getLoaderManager().destroyLoader(LOADER_REPAIR_PASSWORD);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // ignore
    }

    /**
     * Turns the raw reply into dialog text. A non-empty error description from SubscriberData is
     * used as the message; otherwise a failed or unparsable reply falls back to the generic
     * service error string.
     */
    private void parseGetOtpRequestResult(String subscriberInfo) {
        Log.d(TAG, "Get OTP request\n" + subscriberInfo);
        String error = "";
        boolean success = false;
        if (!TextUtils.isEmpty(subscriberInfo)) {
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                // The bytes come from the platform default charset, and the null encoding lets the
                // parser detect the encoding from the XML itself.
                parser.setInput(new ByteArrayInputStream(subscriberInfo.getBytes()), null);
                SubscriberData subscriberData = new SubscriberData(parser);
                success = subscriberData.isSuccess();
                if (subscriberData.error != null && !TextUtils.isEmpty(subscriberData.error.getErrorDescription())) {
                    error = subscriberData.error.getErrorDescription().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(error) && !success) {
            error = getString(R.string.service_request_error);
        }

        // A detached fragment has no Activity to host the dialog, so the result is dropped without
        // a message.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AlertDialog alert = builder.setMessage(error)
        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        alert.show();
    }

    /**
     * Parses the same way as parseGetOtpRequestResult but stores success in mPasswordRepaired. The
     * flag is reset first so an earlier success never carries over into this reply.
     */
    private void parseReparPasswordRequestResult(String subscriberInfo) {
        Log.d(TAG, "Repair password request\n" + subscriberInfo);
        String error = "";
        mPasswordRepaired = false;
        if (!TextUtils.isEmpty(subscriberInfo)) {
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(new ByteArrayInputStream(subscriberInfo.getBytes()), null);
                SubscriberData subscriberData = new SubscriberData(parser);
                mPasswordRepaired = subscriberData.isSuccess();
                if (subscriberData.error != null && !TextUtils.isEmpty(subscriberData.error.getErrorDescription())) {
                    error = subscriberData.error.getErrorDescription().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(error) && !mPasswordRepaired) {
            error = getString(R.string.service_request_error);
        }

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AlertDialog alert = builder.setMessage(error)
        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a successful restore leaves the screen. After a failure the tap just closes
                // the dialog, and the user can correct the fields and retry.
                if (mPasswordRepaired) {
                    goBack();
                }
            }
        }).create();
        alert.show();
    }

    /**
     * Posts the pop as a message instead of popping inside the dialog's click callback, so it runs
     * on a later pass of the main thread's message loop.
     */
    private void goBack() {
        mBackHandler = new BackHandler(this);
        mBackHandler.sendEmptyMessage(BACK_HANDLER_ID);
    }

    /**
     * Hides the form and starts a newly loaded infinite rotation, because hideLoading nulls the
     * previous animation.
     */
    private void showLoading() {
        mContent.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);

        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    private void hideLoading() {
        // The null check covers a hide with no animation running, such as two hides in a row.
        if (mRotation != null) {
            mRotation.cancel();
            mRotation = null;
        }
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Removes a queued back-stack pop so it never runs against a destroyed fragment.
        if (mBackHandler != null) {
            mBackHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep the fragment
     * alive; once the fragment is collected, the message does nothing.
     */
    static class BackHandler extends Handler {
        WeakReference<RepairPasswordFragment> wrActivity;

        public BackHandler(RepairPasswordFragment activity) {
            wrActivity = new WeakReference<RepairPasswordFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RepairPasswordFragment activity = wrActivity.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case BACK_HANDLER_ID:
                    activity.getFragmentManager().popBackStack();
                    break;
            }
        }
    }
}
