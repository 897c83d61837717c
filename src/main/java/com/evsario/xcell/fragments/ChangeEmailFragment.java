/*
 * Runs the same two-step email change as a full-screen fragment: the user requests a confirmation
 * code for an address, then submits that code. Each button checks the address format, puts the
 * inputs in a Bundle and restarts the loader whose id picks the request. onCreateLoader shows the
 * spinner and builds the request from the stored login and password. onLoadFinished hides the
 * spinner, parses the XML reply and destroys the loader. Both replies are reported in alert
 * dialogs that show the server's error description when there is one, and the fragment stays open
 * afterwards.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

/**
 * The same loader callbacks serve both requests; the loader id decides which request is built and
 * which parser handles its reply.
 */
public class ChangeEmailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String> {

    private static final String TAG = ChangeEmailFragment.class.getName();

    /**
     * showLoading and hideLoading toggle these two views, so the form and the spinner are never
     * shown together.
     */
    private View mContent;
    private View mProgress;
    private ImageView mCircle;
    /**
     * hideLoading sets this to null after cancelling it, so showLoading always loads a fresh
     * animation.
     */
    private Animation mRotation;

    private EditText mEmail;
    private Button mGetCodeButton;
    private EditText mCode;
    private Button mConfirmButton;

    /**
     * Ids used by onCreateLoader and onLoadFinished to tell the code request from the
     * confirmation.
     */
    private static final int LOADER_GET_CODE = 1;
    private static final int LOADER_CONFIRM_CODE = 2;

    /**
     * Keys that move the typed values from the click handlers to onCreateLoader.
     */
    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_CODE = "arg_code";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_email, container, false);

        // Walks the inflated tree, so touching any non-EditText view hides the keyboard and every
        // TextView gets the normal typeface.
        setupOnTouchListener(view);

        ((TextView) view.findViewById(android.R.id.text1)).setTypeface(Storage.getInstance().getNormalTypeface());
        TextView mTitle = (TextView) view.findViewById(android.R.id.text2);
        mTitle.setTypeface(Storage.getInstance().getNormalTypeface());
        Bundle args = getArguments();
        if (args != null) {
            mTitle.setText(args.getString("extra_title"));
        }
        // If there are no arguments, the layout's own title text is what gets logged.
        LogDB.cabinetView(mTitle.getText().toString());

        mContent = view.findViewById(R.id.content);

        mProgress = view.findViewById(R.id.progressBar);
        mCircle = (ImageView) view.findViewById(R.id.circle);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);

        mEmail = (EditText) view.findViewById(R.id.email);
        mEmail.setTypeface(Storage.getInstance().getNormalTypeface());
        // The address from the arguments is filled in before the watcher is attached. The prefill
        // therefore does not enable the buttons, and they stay disabled until the field is edited.
        if (args != null) {
            mEmail.setText(args.getString("extra_description"));
        }
        mEmail.addTextChangedListener(mEmailWatcher);

        mGetCodeButton = (Button) view.findViewById(R.id.get_code);
        // The buttons start disabled; the watchers enable them as the fields fill.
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

        return view;
    }

    @Override
    public void setupOnTouchListener(View view) {

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        hideSoftKeyboard(getActivity());
                    }
                    catch (Exception ex) {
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
     * Does nothing when the activity, its focused view or that view's window token is null. Any
     * exception is swallowed.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity==null) return;

        try{
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager!=null) {
                final android.view.View currentFocus = activity.getCurrentFocus();
                if (currentFocus==null)
                    return;
                final android.os.IBinder windowToken = currentFocus.getWindowToken();
                if (windowToken==null)
                    return;
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch(Exception ex) {}
    }

    private void confirmEmail() {
        // Only a well-formed address sends the request; otherwise an alert explains the format
        // error.
        if (ParseUtils.emailFormatIsValid(mEmail.getText().toString())) {
            Bundle args = new Bundle();
            args.putString(ARG_EMAIL, mEmail.getText().toString());
            args.putString(ARG_CODE, mCode.getText().toString());
            // Restarting replaces any earlier confirmation loader, so each tap builds a new
            // request and shows the spinner again.
            getLoaderManager().restartLoader(LOADER_CONFIRM_CODE, args, this);
        }
        else {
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
     * Requests a confirmation code for the typed address with the same validation as confirmEmail.
     */
    private void getCode() {
        if (ParseUtils.emailFormatIsValid(mEmail.getText().toString())) {
            Bundle args = new Bundle();
            args.putString(ARG_EMAIL, mEmail.getText().toString());
            getLoaderManager().restartLoader(LOADER_GET_CODE, args, this);
        }
        else {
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
     * Runs from onCreateLoader, so the spinner appears for each new request.
     */
    private void showLoading() {
        mContent.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    /**
     * The null check covers the case where no animation is active.
     */
    private void hideLoading() {
        if (mRotation!=null) {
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
        // Destroying the loader after handling keeps the same reply from being delivered again and
        // showing a second dialog.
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

    private void parseCodeRequestResult(String response) {
        // The generic error text stays unless the reply is non-empty, parses, and carries an error
        // element.
        String message = getString(R.string.service_request_error);

        Log.d(TAG, "get code request\n" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = pullParserFactory.newPullParser();

                parser.setInput(new ByteArrayInputStream(response.getBytes()), null);

                SubscriberData subscriberData = new SubscriberData(parser);

                subscriberData.isSuccess();

                // When the reply has an error element, the dialog shows the server's description
                // of the outcome.
                if (subscriberData.error!=null) message = subscriberData.error.getErrorDescription();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Without an attached activity no dialog can be built, so the result is dropped.
        if (getActivity()==null) return;

        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * The server's error description is shown for success and failure alike. Without an error
     * element, or when the response cannot be parsed, the generic error text is used. An empty
     * response leaves the message empty.
     */
    private void parseChangeEmailRequestResult(String response) {
        String message = "";
        // The reply is logged before any parsing, including an empty one.
        Log.d(TAG, "Email change request\n" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = pullParserFactory.newPullParser();

                parser.setInput(new ByteArrayInputStream(response.getBytes()), null);

                SubscriberData subscriberData = new SubscriberData(parser);

                if (subscriberData.error!=null) message = subscriberData.error.getErrorDescription();
                else message = getString(R.string.service_request_error);
            } catch (Exception ex) {
                ex.printStackTrace();
                message = getString(R.string.service_request_error);
            }
        }
        // The builder needs the activity, so a detached fragment skips the dialog.
        if (getActivity()==null) return;

        // The form stays on screen after this dialog, so the user can correct the code and try
        // again.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Email edits update both buttons, since confirm needs both fields to have text. With the code
     * empty, typing an address enables only Get code.
     */
    private TextWatcher mEmailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            mGetCodeButton.setEnabled(!TextUtils.isEmpty(mEmail.getText()));
            mConfirmButton.setEnabled(!TextUtils.isEmpty(mEmail.getText()) && !TextUtils.isEmpty(mCode.getText()));
        }
    };

    /**
     * Code edits can change only the confirm button.
     */
    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            mConfirmButton.setEnabled(!TextUtils.isEmpty(mEmail.getText()) && !TextUtils.isEmpty(mCode.getText()));
        }
    };
}
