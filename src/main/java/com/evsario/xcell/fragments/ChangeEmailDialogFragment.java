/*
 * Changes the subscriber's email in two server steps inside a dialog: the user types an address
 * and asks for a code, then types the code and confirms. Each button checks the address format,
 * puts the inputs in a Bundle and restarts the loader whose id selects the request. onCreateLoader
 * shows the spinner and builds the request from the login and password held by Storage.
 * onLoadFinished hides the spinner, parses the XML reply and destroys the loader. Text watchers
 * keep each button disabled until its fields have text. After the confirm reply the dialog shows a
 * toast, dismisses itself, and notifies the OnSuccessListener only when the server's error code is
 * 0.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.cabinet.ChangeEmailRequestLoader;
import com.evsario.odp.cabinet.GetEmailCodeRequestLoader;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.utils.ParseUtils;
import com.evsario.xcell.UIUtils;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

public class ChangeEmailDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<String> {

    private static final String TAG = ChangeEmailDialogFragment.class.getName();

    /**
     * showLoading and hideLoading swap mContent and mProgress, so only the form or only the
     * spinner is visible at a time.
     */
    private View mContent;
    private View mProgress;
    private ImageView mCircle;
    /**
     * Spinner animation for mCircle. hideLoading cancels it and sets it to null, which is why
     * showLoading loads a fresh one for every request.
     */
    private Animation mRotation;

    private EditText mEmail;
    private Button mGetCodeButton;
    private EditText mCode;
    private Button mConfirmButton;

    /**
     * Loader ids. The code request and the confirmation request share this class's loader
     * callbacks, so onCreateLoader and onLoadFinished switch on these ids to tell them apart.
     */
    private static final int LOADER_GET_CODE = 1;
    private static final int LOADER_CONFIRM_CODE = 2;

    /**
     * Bundle keys that carry the typed values from the click handlers to onCreateLoader.
     */
    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_CODE = "arg_code";
    /**
     * Error code from the last parsed confirmation reply that had an error element. It starts at
     * -1, and only 0 makes parseChangeEmailRequestResult call the listener.
     */
    public int code = -1;

    /**
     * Set through setOnSuccessListener and may stay null. In that case the outcome is shown only
     * as a toast.
     */
    private OnSuccessListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_email, container, false);
        view.setBackgroundColor(Color.GRAY);
        // The bottom padding is fifty times the dp1 dimension in pixels, e.g. 150 px when dp1
        // resolves to 3 px.
        view.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp1) * 50);
        // This walks the whole inflated tree before the fields are set up, so every view that is
        // not an EditText hides the keyboard when touched.
        setupOnTouchListener(view);

        ((TextView) view.findViewById(android.R.id.text1)).setTypeface(Storage.getInstance().getNormalTypeface());
        TextView mTitle = (TextView) view.findViewById(android.R.id.text2);
        mTitle.setTypeface(Storage.getInstance().getNormalTypeface());
        // Without arguments the title keeps the layout's text, and that text is what gets logged.
        Bundle args = getArguments();
        if (args != null) {
            mTitle.setText(args.getString("extra_title"));
        }
        LogDB.cabinetView(mTitle.getText().toString());

        mContent = view.findViewById(R.id.content);

        mProgress = view.findViewById(R.id.progressBar);
        mCircle = (ImageView) view.findViewById(R.id.circle);
        // Loaded here so mRotation is non-null before the first request. showLoading replaces it
        // in any case.
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);

        mEmail = (EditText) view.findViewById(R.id.email);
        mEmail.setTypeface(Storage.getInstance().getNormalTypeface());
        mEmail.addTextChangedListener(mEmailWatcher);

        mGetCodeButton = (Button) view.findViewById(R.id.get_code);
        // Both buttons start disabled. The text watchers below enable them once the required
        // fields have text.
        mGetCodeButton.setEnabled(false);
        mGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        mCode = (EditText) view.findViewById(R.id.code);
        mCode.setTypeface(Storage.getInstance().getNormalTypeface());
        mCode.addTextChangedListener(mCodeWatcher);

        mConfirmButton = (Button) view.findViewById(R.id.change);
        mConfirmButton.setEnabled(false);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEmail();
            }
        });

        // A tap outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    /**
     * The caller hears about a successful change only if it registers here before the confirmation
     * reply is handled.
     */
    public void setOnSuccessListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog's window is available by the time onStart runs, so the dim settings are
        // applied here. A dim amount of 0.9 darkens the screen behind the dialog almost
        // completely.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.9f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    /**
     * Recurses depth-first through the view tree. Each view that is not an EditText gets a touch
     * listener that hides the keyboard and returns false; the touch is not consumed, so buttons
     * still receive their clicks. Every TextView, which includes each EditText and Button, gets
     * the normal typeface.
     */
    public void setupOnTouchListener(View view) {

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any failure while hiding the keyboard is ignored, so a touch never throws
                    // from here.
                    try {
                        hideSoftKeyboard(getActivity());
                    } catch (Exception ex) {
                    }
                    return false;
                }
            });
        }

        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Storage.getInstance().getNormalTypeface());
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupOnTouchListener(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Hides the keyboard through the focused view's window token. It does nothing when the
     * activity, its focused view or that token is null, and it swallows any exception.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                final android.view.View currentFocus = activity.getCurrentFocus();
                if (currentFocus == null)
                    return;
                final android.os.IBinder windowToken = currentFocus.getWindowToken();
                if (windowToken == null)
                    return;
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (Exception ex) {
        }

    }

    private void confirmEmail() {
        // The watchers check only that the fields are non-empty, so the format is checked here. An
        // invalid address shows an alert and sends no request.
        if (ParseUtils.emailFormatIsValid(mEmail.getText().toString())) {
            Bundle args = new Bundle();
            args.putString(ARG_EMAIL, mEmail.getText().toString());
            args.putString(ARG_CODE, mCode.getText().toString());
            // restartLoader discards any earlier loader with this id and creates a new one from
            // these args. As a result onCreateLoader, and with it the spinner, runs again on every
            // tap.
            getLoaderManager().restartLoader(LOADER_CONFIRM_CODE, args, this);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.email_format_error)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Asks the server to send a code for the typed address. It validates and restarts the loader
     * the same way confirmEmail does, but passes no code.
     */
    private void getCode() {
        if (ParseUtils.emailFormatIsValid(mEmail.getText().toString())) {
            Bundle args = new Bundle();
            args.putString(ARG_EMAIL, mEmail.getText().toString());
            getLoaderManager().restartLoader(LOADER_GET_CODE, args, this);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.email_format_error)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Hides the form while a request runs. It is called from onCreateLoader, so every new request
     * shows the spinner.
     */
    private void showLoading() {
        mContent.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    /**
     * Because of the null check this can run even when no animation is active.
     */
    private void hideLoading() {
        if (mRotation != null) {
            mRotation.cancel();
            mRotation = null;
        }
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        showLoading();

        switch (id) {
            case LOADER_GET_CODE:
                return new GetEmailCodeRequestLoader(getActivity(),
                        Storage.getInstance().getLogin(),
                        Storage.getInstance().getPassword(),
                        args.getString(ARG_EMAIL));
            case LOADER_CONFIRM_CODE:
                return new ChangeEmailRequestLoader(getActivity(),
                        Storage.getInstance().getLogin(),
                        Storage.getInstance().getPassword(),
                        args.getString(ARG_EMAIL),
                        args.getString(ARG_CODE));
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String s) {
        // Each result is handled and its loader destroyed, so the loader manager cannot deliver
        // the same result again and repeat the dialog or toast.
        hideLoading();

        switch (loader.getId()) {
            case LOADER_GET_CODE:
                parseCodeRequestResult(s);
                getLoaderManager().destroyLoader(LOADER_GET_CODE);
                break;
            case LOADER_CONFIRM_CODE:
                parseChangeEmailRequestResult(s);
                getLoaderManager().destroyLoader(LOADER_CONFIRM_CODE);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Shows whether the code was sent. success becomes true only when the reply is non-empty,
     * parses, and SubscriberData reports success; an empty reply or a parse failure leaves it
     * false and shows the generic error text.
     */
    private void parseCodeRequestResult(String response) {
        boolean success = false;

        Log.d(TAG, "get code request\n" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = pullParserFactory.newPullParser();

                parser.setInput(new ByteArrayInputStream(response.getBytes()), null);

                SubscriberData subscriberData = new SubscriberData(parser);

                success = subscriberData.isSuccess();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Building the alert needs an activity, so nothing is shown if the fragment has already
        // been detached.
        if (getActivity()==null) return;

        new AlertDialog.Builder(getActivity())
                .setMessage(success ? R.string.change_email_result_code : R.string.service_request_error)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * The server reports the outcome in its error element, success included. Without that element,
     * or when the response cannot be parsed, the generic error text is used. An empty response
     * leaves the message empty.
     */
    private void parseChangeEmailRequestResult(String response) {
        String message = "";
        if (!TextUtils.isEmpty(response)) {
            try {
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = pullParserFactory.newPullParser();

                parser.setInput(new ByteArrayInputStream(response.getBytes()), null);

                SubscriberData subscriberData = new SubscriberData(parser);
                // The code and the description both come from the error element; the description
                // becomes the toast text.
                if (subscriberData.error!=null) {
                    code = subscriberData.error.getCode();
                    message = subscriberData.error.getErrorDescription();
                }
                else
                    message = getString(R.string.service_request_error);
            } catch (Exception ex) {
                ex.printStackTrace();
                message = getString(R.string.service_request_error);
            }
        }
        if (getActivity()==null) return;

        // The toast and the dismiss happen whatever the outcome. For example, a reply with error
        // code 5 toasts its description and closes the dialog without calling the listener.
        UIUtils.toast(getActivity(), message);
        dismiss();
        // The listener runs after dismiss, and only when the stored code is 0.
        if (code==0) if (listener!=null) listener.onSuccess();
    }

    public interface OnSuccessListener{
        void onSuccess();
    }

    /**
     * Typing in the email field re-evaluates both buttons, because confirm depends on the email as
     * well as the code. With the code still empty, typing an address enables only Get code.
     */
    private TextWatcher mEmailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mGetCodeButton.setEnabled(!TextUtils.isEmpty(mEmail.getText()));
            mConfirmButton.setEnabled(!TextUtils.isEmpty(mEmail.getText()) && !TextUtils.isEmpty(mCode.getText()));
        }
    };

    /**
     * Changes to the code affect only the confirm button; Get code depends on the email alone.
     */
    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mConfirmButton.setEnabled(!TextUtils.isEmpty(mEmail.getText()) && !TextUtils.isEmpty(mCode.getText()));
        }
    };
}
