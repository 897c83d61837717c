/*
 * Runs the account registration screen: a form with a password typed twice, two option checkboxes,
 * an e-mail field and an office-recovery checkbox, plus a second panel for entering an e-mail
 * confirmation code. Every edit re-runs setRegistrationState, which enables Register only when the
 * inputs agree; a click packs the inputs into a Bundle and restarts a loader. onCreateLoader swaps
 * the panels for a spinning progress view, and onLoadFinished hides it, parses the XML reply into
 * a dialog and destroys the loader. The shared mState field decides which panel hideLoading brings
 * back; error code 15 moves it to the confirmation panel, and code 0 queues a back-stack pop
 * through BackHandler.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.cabinet.CheckConfirmationCodeLoader;
import com.evsario.odp.cabinet.RegistrationLoader;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.Storage;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

/**
 * Acts as its own loader callback, so both requests report back to onCreateLoader and
 * onLoadFinished, told apart by loader id.
 */
public class RegistrationFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String> {
    public static final String TAG = RegistrationFragment.class.getName();
    /**
     * Bundle keys that carry the form values from the click handlers to onCreateLoader.
     */
    private static final String ARG_PWD = "arg_password";
    private static final String ARG_PPONLY = "arg_pponly";
    private static final String ARG_ANYDEV = "arg_any_device";
    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_CONFIRMATION_CODE = "arg_confirmation_code";
    /**
     * Message code read by BackHandler; it shares the value 1 with LOADER_REGISTER, but one is a
     * Handler message code and the other a loader id, so they do not clash.
     */
    private static final int BACK_HANDLER_ID = 1;
    private static final int LOADER_REGISTER = 1;
    private static final int LOADER_CHECK_CONFIRMATION_CODE = 2;
    /**
     * mState starts at STATE_REGISTER and is set to STATE_EMAIL_CONFIRMATION only in
     * parseRegistrationResult; nothing in this class sets it back.
     */
    private static final int STATE_REGISTER = 1;
    private static final int STATE_EMAIL_CONFIRMATION = 2;
    /**
     * The confirmation-code panel; mContent below is the registration form, and at most one of
     * them is visible outside of loading.
     */
    private View mEmailConfirmation;

    private View mContent;

    private EditText mPassword;
    private ImageButton mShowPassword;
    private EditText mPasswordAgain;
    private ImageButton mShowPasswordAgain;
    private CheckBox mCheckOnlyConstPwd;
    private CheckBox mFromAnyDevice;
    private EditText mEmail;
    private CheckBox mRepairFromOffice;
    private Button mRegister;

    private EditText mConfirmationCode;
    private ImageButton mShowConfirmationCode;
    private Button mConfirmEmail;

    /**
     * Progress view with a rotating circle; showLoading loads a fresh mRotation each time and
     * hideLoading cancels it and sets it to null.
     */
    private View mProgress;
    private ImageView mCircle;
    private Animation mRotation;

    private int mState = STATE_REGISTER;
    /**
     * Set only when a reply carries error code 0, to run the back-stack pop on a later message.
     */
    private Handler mBackHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration, container, false);

        setupOnTouchListener(rootView);

        mContent = rootView.findViewById(R.id.content);
        mEmailConfirmation = rootView.findViewById(R.id.email_confirmation);
        mProgress = rootView.findViewById(R.id.progressBar);
        mCircle = (ImageView) rootView.findViewById(R.id.circle);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        // The animation repeats until hideLoading cancels it.
        mRotation.setRepeatCount(Animation.INFINITE);

        TextView info = (TextView) rootView.findViewById(R.id.info);
        info.setTypeface(Storage.getInstance().getNormalTypeface());

        //Password
        mPassword = (EditText) rootView.findViewById(R.id.password);
        mPassword.setTypeface(Storage.getInstance().getNormalTypeface());
        // The shared watcher re-checks whether Register may be enabled after each edit.
        mPassword.addTextChangedListener(mTextWatcher);

        mShowPassword = (ImageButton) rootView.findViewById(R.id.show_password);
        mShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null transformation means the text is masked; setting it to null shows
                // plain text, and the icon is swapped to match.
                if (mPassword.getTransformationMethod() != null) {
                    mShowPassword.setImageResource(R.drawable.ic_show_pass);
                    mPassword.setTransformationMethod(null);
                } else {
                    mShowPassword.setImageResource(R.drawable.ic_hide_pass);
                    mPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        //Password confirmation
        mPasswordAgain = (EditText) rootView.findViewById(R.id.password_again);
        mPasswordAgain.setTypeface(Storage.getInstance().getNormalTypeface());
        mPasswordAgain.addTextChangedListener(mTextWatcher);

        mShowPasswordAgain = (ImageButton) rootView.findViewById(R.id.show_password_again);
        mShowPasswordAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPasswordAgain.getTransformationMethod() != null) {
                    mShowPasswordAgain.setImageResource(R.drawable.ic_show_pass);
                    mPasswordAgain.setTransformationMethod(null);
                } else {
                    mShowPasswordAgain.setImageResource(R.drawable.ic_hide_pass);
                    mPasswordAgain.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        ImageButton passwordInfo = (ImageButton) rootView.findViewById(R.id.password_info);
        passwordInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(R.string.password_info_message);
            }
        });

        //Not recommended
        String str = String.format("(%1s)", getString(R.string.not_recommended));
        Spannable notReccomended = new SpannableString(str);
        // Red colour and 0.8 relative size apply to the whole bracketed note, from index 0 to its
        // length.
        notReccomended.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redTextColor)), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        notReccomended.setSpan(new RelativeSizeSpan(0.8f), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //Check only const password service
        mCheckOnlyConstPwd = (CheckBox) rootView.findViewById(R.id.check_only_const_pwd);
        mCheckOnlyConstPwd.setTypeface(Storage.getInstance().getNormalTypeface());

        String checkOnlyConstPwd = getString(R.string.check_only_const_pwd);
        Spannable underlinedCheckOnlyConstPwd = new SpannableString(checkOnlyConstPwd);
        underlinedCheckOnlyConstPwd.setSpan(new UnderlineSpan(), 0, checkOnlyConstPwd.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // TextUtils.concat copies the spans into a new text, so the same note can be appended to
        // both checkboxes.
        mCheckOnlyConstPwd.setText(TextUtils.concat(underlinedCheckOnlyConstPwd, "\n", notReccomended));

        //from any device
        mFromAnyDevice = (CheckBox) rootView.findViewById(R.id.from_any_device);
        mFromAnyDevice.setTypeface(Storage.getInstance().getNormalTypeface());

        String fromAnyDevice = getString(R.string.from_any_device);
        Spannable underLinedFromAnyDevice = new SpannableString(fromAnyDevice);
        underLinedFromAnyDevice.setSpan(new UnderlineSpan(), 0, fromAnyDevice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mFromAnyDevice.setText(TextUtils.concat(underLinedFromAnyDevice, "\n", notReccomended));

        //E-mail
        mEmail = (EditText) rootView.findViewById(R.id.email);
        mEmail.setTypeface(Storage.getInstance().getNormalTypeface());
        mEmail.addTextChangedListener(mTextWatcher);

        ImageButton emailInfo = (ImageButton) rootView.findViewById(R.id.email_info);
        emailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(R.string.pwd_repair_email_info);
            }
        });

        //Repair by office
        mRepairFromOffice = (CheckBox) rootView.findViewById(R.id.i_agree);
        mRepairFromOffice.setTypeface(Storage.getInstance().getNormalTypeface());
        // The e-mail field is disabled while office recovery is checked; the checkbox has no text
        // watcher, so setRegistrationState is called here to update Register.
        mRepairFromOffice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEmail.setEnabled(!mRepairFromOffice.isChecked());
                setRegistrationState();
            }
        });

        //Send button
        mRegister = (Button) rootView.findViewById(R.id.register);
        mRegister.setTypeface(Storage.getInstance().getNormalTypeface());
        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerClicked();
            }
        });

        //Email confirmation
        mConfirmationCode = (EditText) rootView.findViewById(R.id.confirmation_code);
        mConfirmationCode.setTypeface(Storage.getInstance().getNormalTypeface());
        // The confirm button is enabled only while the code field is non-empty; no other check is
        // made before sending.
        mConfirmationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mConfirmEmail is assigned further down in this method, before any edit can reach
                // this watcher.
                mConfirmEmail.setEnabled(!TextUtils.isEmpty(mConfirmationCode.getText()));
            }
        });

        mShowConfirmationCode = (ImageButton) rootView.findViewById(R.id.show_confirmation_code);
        mShowConfirmationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConfirmationCode.getTransformationMethod() != null) {
                    // For this field the icon mapping runs the other way from the password fields:
                    // ic_hide_pass is shown while the code is in plain text.
                    mShowConfirmationCode.setImageResource(R.drawable.ic_hide_pass);
                    mConfirmationCode.setTransformationMethod(null);
                } else {
                    mShowConfirmationCode.setImageResource(R.drawable.ic_show_pass);
                    mConfirmationCode.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        mConfirmEmail = (Button) rootView.findViewById(R.id.confirm_email);
        mConfirmEmail.setTypeface(Storage.getInstance().getNormalTypeface());
        mConfirmEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConfirmationCodeClicked();
            }
        });

        // Leaves the confirmation step only after the user confirms in a dialog.
        Button skip = (Button) rootView.findViewById(R.id.skip_confrm_email);
        skip.setTypeface(Storage.getInstance().getNormalTypeface());
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipCodeConfirmationClicked();
            }
        });

        return rootView;
    }

    /**
     * Walks the whole view tree depth-first. Every view that is not an EditText, containers
     * included, gets a listener that hides the keyboard, so tapping a text field keeps the
     * keyboard open. The listener returns false, so the touch still reaches the view's own
     * handling. Any touch listener already on those views is replaced.
     */
    @Override
    public void setupOnTouchListener(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Exceptions while hiding the keyboard are swallowed so a touch never fails
                    // because of it.
                    try {
                        hideSoftKeyboard(getActivity());
                    } catch (Exception e) {
                    }
                    return false;
                }
            });
        }
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupOnTouchListener(innerView);
            }
        }
    }

    /**
     * Hides the keyboard through the focused view's window token. It returns early when there is
     * no activity, no input service, no focused view or no token, because there is then nothing to
     * hide.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null || activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Cancel only closes the dialog; OK pops this fragment off the back stack without checking the
     * code.
     */
    private void skipCodeConfirmationClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.check_email_message)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getFragmentManager().popBackStack();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void registerClicked() {
        // Only the checks in setRegistrationState have run before this point. The e-mail format is
        // validated here, on click, and only when office recovery is off. Validation trims the
        // text, and the trimmed text is what goes into the request.
        if (!mRepairFromOffice.isChecked() && !emailFormatIsValid(mEmail.getText().toString())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.email_format_error)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        // The two options go as 1 or 0 ints. The password is sent as typed, but the e-mail is
        // trimmed, and it is sent even when office recovery is checked, possibly empty.
        Bundle args = new Bundle();
        args.putString(ARG_PWD, mPassword.getText().toString());
        args.putInt(ARG_PPONLY, mCheckOnlyConstPwd.isChecked() ? 1 : 0);
        args.putInt(ARG_ANYDEV, mFromAnyDevice.isChecked() ? 1 : 0);
        args.putString(ARG_EMAIL, mEmail.getText().toString().trim());
        // restartLoader drops any earlier loader with this id, so onCreateLoader runs again and
        // shows the progress view.
        getLoaderManager().restartLoader(LOADER_REGISTER, args, this);
    }

    private void checkConfirmationCodeClicked() {
        Bundle args = new Bundle();
        // The code is sent as typed, without trimming.
        args.putString(ARG_CONFIRMATION_CODE, mConfirmationCode.getText().toString());
        getLoaderManager().restartLoader(LOADER_CHECK_CONFIRMATION_CODE, args, this);
    }

    /**
     * Shows a message with one OK button; both OK and a back-press cancel close it.
     */
    private void showAlertDialog(int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageResId)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Register is enabled only when both password fields are non-empty and equal, and either
     * office recovery is checked or the e-mail field is non-empty. The e-mail test does not trim,
     * so "   " enables the button; the format check in registerClicked then rejects it on click.
     */
    private void setRegistrationState() {
        if (TextUtils.isEmpty(mPassword.getText()) || TextUtils.isEmpty(mPasswordAgain.getText())) {
            mRegister.setEnabled(false);
            return;
        }
        // An exact, case-sensitive comparison in which spaces count, so "abc" and "abc " disable
        // the button.
        if (!mPassword.getText().toString().contentEquals(mPasswordAgain.getText())) {
            mRegister.setEnabled(false);
        } else {
            if (mRepairFromOffice.isChecked()) {
                mRegister.setEnabled(true);
            } else if (!mRepairFromOffice.isChecked() && !TextUtils.isEmpty(mEmail.getText())) {
                mRegister.setEnabled(true);
            } else {
                mRegister.setEnabled(false);
            }
        }
    }

    /**
     * Attached to both password fields and the e-mail field; only afterTextChanged does anything.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setRegistrationState();
        }
    };

    /**
     * Returns false on the first rule broken. The trimmed text must have a non-empty part on each
     * side of the first '@', no second '@', no "..", no '.' at the start or next to the '@', and a
     * last '.' followed by at least two characters.
     */
    private boolean emailFormatIsValid(String email) {
        boolean result = false;

        String _email = email.trim();
        // The reversed copy exists only to count the characters after the last dot.
        String _email_reverse = new StringBuffer(_email).reverse().toString();

        if(_email.isEmpty()) {
            return false;
        } else if(!_email.contains("@")) {
            return false;
        } else {
            int string_length = _email.length();
            // The first '@' splits the address; a later '@' fails the afterDog check below.
            int dogLocation = _email.indexOf("@");
            int dotLocation = _email_reverse.indexOf(".");

            String beforeDog = _email.substring(0, dogLocation);
            String afterDog = _email.substring(dogLocation + 1, string_length);

            // With both parts non-empty, dogLocation is at least 1 and dogLocation + 1 is inside
            // the text, so the charAt calls below stay in range.
            if(beforeDog.length() == 0 || afterDog.length() == 0) {
                return false;
            }else {
                int i = 0;

                while((_email.length() - 1) > i) {
                    char currentDigit = _email.charAt(i++);
                    char nextDigit = _email.charAt(i);

                    if((currentDigit == '.') && (nextDigit == '.')) {
                        return false;
                    }
                }

                if(_email.charAt(dogLocation - 1) == '.') {
                    return false;
                } else if(_email.charAt(0) == '.') {
                    return false;
                } else if(_email.charAt(dogLocation + 1) == '.') {
                    return false;
                } else if(afterDog.contains("@")) {
                    return false;
                } else if(dotLocation < 2) {
                    return false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Hides both panels so neither can be used while a request runs.
     */
    private void showLoading() {
        mContent.setVisibility(View.GONE);
        mEmailConfirmation.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    /**
     * Shows the panel that mState points to, so after a confirmation-code request the confirmation
     * panel comes back, not the form.
     */
    private void hideLoading() {
        if(mRotation != null) {
            mRotation.cancel();
            mRotation = null;
        }
        mProgress.setVisibility(View.GONE);
        if(mState == STATE_REGISTER) {
            mContent.setVisibility(View.VISIBLE);
        } else {
            mEmailConfirmation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Runs only when restartLoader creates a new loader, which is why the progress view is
        // shown here rather than in the click handlers.
        showLoading();
        switch (id) {
            case LOADER_REGISTER:
                String password = args.getString(ARG_PWD);
                int pponly = args.getInt(ARG_PPONLY);
                int anyDevice = args.getInt(ARG_ANYDEV);
                String email = args.getString(ARG_EMAIL);
                return new RegistrationLoader(getActivity(), password, pponly, anyDevice, email);
            case LOADER_CHECK_CONFIRMATION_CODE:
                String code = args.getString(ARG_CONFIRMATION_CODE);
                // Passes two empty strings and the entered code.
                return new CheckConfirmationCodeLoader(getActivity(), "", "", code);
            // Only the two ids above are used by this class; any other id gets no loader.
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The progress view is hidden before parsing, so the parse methods can switch panels after
        // it.
        hideLoading();
        switch (loader.getId()) {
            case LOADER_REGISTER:
                parseRegistrationResult(data);
                // Destroying the loader drops its kept result, so the same reply is not handed
                // back again later and the dialog is not shown twice.
                getLoaderManager().destroyLoader(LOADER_REGISTER);
                break;
            case LOADER_CHECK_CONFIRMATION_CODE:
                parseCheckConfirmationCodeResult(data);
                getLoaderManager().destroyLoader(LOADER_CHECK_CONFIRMATION_CODE);
                break;
        }
    }

    /**
     * A null or empty reply, a parse exception, or a reply without an error element all produce
     * the generic service error. Otherwise the dialog shows the error description. Code 15
     * switches to the confirmation panel, and code 0 also leaves the screen after the dialog.
     */
    private void parseRegistrationResult(String responce) {
        Log.d(TAG, "Email change request\n" + responce);
        String message = "";
        boolean backToLetterNum = false;
        if(!TextUtils.isEmpty(responce)) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                ByteArrayInputStream stream = new ByteArrayInputStream(responce.getBytes());
                // A null encoding lets the pull parser detect the encoding from the XML itself.
                parser.setInput(stream, null);
                SubscriberData data = new SubscriberData(parser);
                if (data.error != null) {
                    backToLetterNum = (data.error.getCode() == 0);
                    message = data.error.getErrorDescription();
                    if(data.error.getCode() == 15) {
                        // hideLoading has already shown the form; this swaps it for the
                        // confirmation panel, and mState makes later loads restore this panel too.
                        mContent.setVisibility(View.GONE);
                        mEmailConfirmation.setVisibility(View.VISIBLE);
                        mState = STATE_EMAIL_CONFIRMATION;
                    }
                } else {
                    message = getString(R.string.service_request_error);
                }
            } catch (Exception e) {
                // If parsing throws, the dialog shows the generic request error.
                e.printStackTrace();
                message = getString(R.string.service_request_error);
            }
        } else {
            message = getString(R.string.service_request_error);
        }
        // With no activity the fragment is detached, so no dialog is built and no back navigation
        // is queued; any panel switch above has already been made.
        if(getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The pop is queued, not run at once, so it happens after onLoadFinished has returned and
        // the loader is destroyed. The dialog was built on the activity, so it stays up after this
        // fragment leaves.
        if(backToLetterNum) {
            mBackHandler = new BackHandler(this);
            mBackHandler.sendEmptyMessage(BACK_HANDLER_ID);
        }
    }

    /**
     * Parses the reply the same way as parseRegistrationResult but has no code 15 branch: code 0
     * leaves the screen, and any other result just shows its message and keeps the confirmation
     * panel.
     */
    private void parseCheckConfirmationCodeResult(String responce) {
        Log.d(TAG, "Email change request\n" + responce);
        String message = "";
        boolean backToLetterNum = false;
        if(!TextUtils.isEmpty(responce)) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                ByteArrayInputStream stream = new ByteArrayInputStream(responce.getBytes());
                parser.setInput(stream, null);
                SubscriberData data = new SubscriberData(parser);
                if (data.error != null) {
                    backToLetterNum = (data.error.getCode() == 0);
                    message = data.error.getErrorDescription();
                } else {
                    message = getString(R.string.service_request_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = getString(R.string.service_request_error);
            }
        } else {
            message = getString(R.string.service_request_error);
        }
        if(getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        if(backToLetterNum) {
            mBackHandler = new BackHandler(this);
            mBackHandler.sendEmptyMessage(BACK_HANDLER_ID);
        }
    }

    /**
     * Nothing to release; no loader result is kept in a field.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * Holds the fragment through a weak reference, so a queued message does not keep it alive; if
     * it has been collected, the message is ignored.
     */
    static class BackHandler extends Handler {
        WeakReference<RegistrationFragment> wrActivity;

        public BackHandler(RegistrationFragment activity) {
            wrActivity = new WeakReference<RegistrationFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegistrationFragment activity = wrActivity.get();
            if(activity != null) {
                // Only BACK_HANDLER_ID is acted on; other message codes do nothing.
                switch (msg.what) {
                    case BACK_HANDLER_ID:
                        activity.getFragmentManager().popBackStack();
                        break;
                }
            }
        }
    }
}
