/*
 * Drives the operator cabinet screen. It signs the subscriber in, loads their account data and
 * lets them browse it as a tree of lists, groups and services. Requests run as string loaders
 * keyed by the LOADER_ constants: onCreateLoader shows the spinner, and onLoadFinished routes each
 * XML reply to a parse method that decides which of three panes to show (login form, data,
 * progress). Loaded data lives in static fields of XCellApplication. Navigation depth is kept in
 * the static mPosition stack, which onBackPressed pops. Two flags are shared across callbacks:
 * _showAlertMessage decides whether load errors are shown, and _serviceRequestIsRuning blocks new
 * service toggles while a command dialog is pending. An SMS receiver, registered only between
 * onResume and onPause, fills the password field from an incoming message.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.odp.cabinet.AuthorizeRequestLoader;
import com.evsario.odp.cabinet.Entry;
import com.evsario.odp.cabinet.EventLogLoader;
import com.evsario.odp.cabinet.ExecuteCommandLoader;
import com.evsario.odp.cabinet.ExecuteCommandTask;
import com.evsario.odp.cabinet.Group;
import com.evsario.odp.cabinet.InfoRequestLoader;
import com.evsario.odp.cabinet.Item;
import com.evsario.odp.cabinet.List;
import com.evsario.odp.cabinet.PasswordRequestLoader;
import com.evsario.odp.cabinet.Promo;
import com.evsario.odp.cabinet.Result;
import com.evsario.odp.cabinet.Service;
import com.evsario.odp.cabinet.ServiceLog;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.sms_retriever.SMSBroadcastReceiver;
import com.evsario.sms_retriever.SMSRetrieverRequest;
import com.evsario.ui.widget.ExecuteCommandDialog;
import com.evsario.ui.widget.OtpConfirmationDialog;
import com.evsario.ussdmenu.data.CardItem;
import com.evsario.utils.L;
import com.evsario.xcell.SetupActivity;
import com.evsario.xcell.UIUtils;
import com.evsario.xcell.XCellApplication;

import java.io.ByteArrayInputStream;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

/**
 * Operator cabinet screen.
 */
public class CabinetFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String> {
    /**
     * Bundle keys passed to restartLoader and read back in onCreateLoader. Each loader type reads
     * only the keys its constructor needs; for example, ARG_COUNT is used only by the event-log
     * loader.
     */
    private static final String ARG_COUNT = "count";
    private static final String ARG_FORCE = "force";
    private static final String ARG_CTN = "ctn";
    private static final String ARG_DESC = "desc";
    private static final String ARG_PASSWORD = "pass";
    private static final String ARG_COMMAND = "cmd";
    private static final String ARG_OTP = "otp";
    private static final String ARG_SAVE_PASSWORD = "save_pass";
    public static final String TAG = "com.evsario.xcell.fragments.CabinetFragment";
    /**
     * Loader ids that onCreateLoader and onLoadFinished switch on. Because requests are started
     * with restartLoader, a new request with the same id replaces any load of that kind still
     * running.
     */
    private static final int LOADER_REQUEST_PASSWORD = 1;
    private static final int LOADER_REQUEST_DATA = 2;
    private static final int LOADER_EXECUTE_COMMAND = 3;
    private static final int LOADER_REQUEST_EVENT_LOG = 4;
    private static final int LOADER_REQUEST_AUTHORIZE = 5;

    /**
     * Static, so every instance of this fragment shares one navigation stack for the life of the
     * process. showData resets it to the single "base" list. Drilling into a list or service
     * pushes onto it, restoreContent redraws whatever is on top, and onBackPressed pops it only
     * while more than one entry remains.
     */
    private static Stack<Item> mPosition = new Stack<>();
    /**
     * Container that holds the rendered rows of the current list, service or service log. Its
     * parent is the view that gets scrolled to the top on each redraw.
     */
    private LinearLayout mContent;
    /**
     * mLoginForm, mData and mProgress are the three panes. showLoginForm, hideLoginForm and
     * showLoading set their visibility so that normally one of them is shown at a time.
     */
    private View mLoginForm;
    private View mData;
    private View mProgress;

    /**
     * Set to true just before a request the user started (enter, refresh, a successful command).
     * parsePersonalData reads it to choose between showing error messages and failing quietly.
     * onLoadFinished clears it after every load except an authorize that has just chained into a
     * data request.
     */
    private boolean _showAlertMessage = false;
    /**
     * True from the moment a service command dialog opens until its outcome dialog is closed, or
     * until the dialog is dismissed without acceptance. While it is set, mSwitchChecked undoes any
     * further switch toggles.
     */
    private boolean _serviceRequestIsRuning = false;
    private Button mLogout;
    private ImageButton mUpdate;
    private TextView mTitle;
    private ImageView mTitleDelimiter;
    /**
     * Title of the last tapped event-log item. parseEventLog forwards it in the broadcast so the
     * receiving screen can label the log.
     */
    private CharSequence _pressedTitle;
    /**
     * Replaced by a fresh animation in each showLoading and set to null by hideLoading. The null
     * check in hideLoading therefore makes repeated hides harmless.
     */
    private Animation mRotation;
    private ImageView mCircle;
    private EditText mUsername;
    private EditText mPassword;
    private CheckBox mSavePassword;


    /**
     * Static toggle for group headers. The header's tag holds the Boolean that closeGroup stored
     * as "not closed", so it is true while the group is open. Passing that value as the close flag
     * flips the state. A header with no tag yet is treated as open and gets closed.
     */
    private static View.OnClickListener groupTitleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Example: an open group has tag true, so closeGroup(v, true, true) hides its rows and
            // stores tag false. The next tap passes false and shows the rows again.
            closeGroup(v, v.getTag() != null ? (Boolean) v.getTag() : true, true);
        }
    };

    private ImageButton mShowPassword;
    private SetupActivity mSetupActivity;

    /**
     * Registered in onResume and unregistered in onPause, so SMS messages are handled only while
     * the screen is in the foreground.
     */
    private SMSBroadcastReceiver smsBroadcastReceiver = new SMSBroadcastReceiver();

    private SMSBroadcastReceiver.Receiver receiver = new SMSBroadcastReceiver.Receiver() {
        @Override
        public void onReceive(String message) {
            try {
                // The pattern finds a non-digit run, a digit run, another non-digit run, a second
                // digit run and optional trailing text. For example, "Code 12 is 3456." gives
                // group 2 = "12" and group 4 = "3456". Because find scans forward, a message that
                // starts with digits matches from its first non-digit character.
                Pattern pattern = Pattern.compile("(\\D+)(\\d+)(\\D+)(\\d+)(\\D*)");
                L.e("xcell: CabinetFragment.mSmsReceiver: message received");
                final Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    // Posting to the password view queues the text change on the UI thread,
                    // whichever thread delivers the message. The matcher is final so the Runnable
                    // can read its groups later.
                    mPassword.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the second digit run is used as the password. The cursor is
                            // then moved to the end of the inserted text.
                            mPassword.setText(matcher.group(4));
                            mPassword.setSelection(mPassword.getText().length());
                        }
                    });
                }
            } catch (Exception e) {
                L.e(TAG + "AuthorizationFragment.onReceiveSms: handle message exception: ", e);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the screen, binds the widgets and listeners, then chooses the first state. If a
     * login and a password are both stored, a data request starts with _showAlertMessage still
     * false, so a failure quietly falls back to the login form. Otherwise the login form is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cabinet, container, false);
        // Walks the whole inflated tree so that touching anything other than an EditText hides the
        // soft keyboard.
        setupOnTouchListener(v);

        mLoginForm = v.findViewById(R.id.login_form);
        mData = v.findViewById(R.id.data);
        mProgress = v.findViewById(R.id.progressBar);
        mCircle = (ImageView) v.findViewById(R.id.circle);
        // The animation created here is never started. showLoading replaces it before it is used,
        // and hideLoading cancels whatever is current.
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);

        ((TextView) mData.findViewById(android.R.id.text1)).setTypeface(Storage.getInstance().getNormalTypeface());
        mTitle = (TextView) mData.findViewById(android.R.id.text2);
        mTitle.setTypeface(Storage.getInstance().getNormalTypeface());
        mTitleDelimiter = (ImageView) mData.findViewById(android.R.id.icon);
        mContent = (LinearLayout) mData.findViewById(R.id.content);

        TextView info = (TextView) v.findViewById(R.id.info);
        info.setTypeface(Storage.getInstance().getNormalTypeface());

        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showRegistrationInfoDialog();
            }
        });

        mUsername = (EditText) v.findViewById(R.id.username);
        mUsername.setTypeface(Storage.getInstance().getNormalTypeface());
        // The username field is prefilled with the number held in Storage. enter and authorize
        // later read the field, not this stored value.
        mUsername.setText(Storage.getInstance().getMsisdn());
        mUsername.setOnFocusChangeListener(editTextOnFocusChange);

        mPassword = (EditText) v.findViewById(R.id.password);
        mPassword.setTypeface(Storage.getInstance().getNormalTypeface());
        mPassword.setOnFocusChangeListener(editTextOnFocusChange);
        // The keyboard's Done action acts like the Enter button. Returning false leaves the event
        // unconsumed, so the editor's default handling of the action still runs.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    enter();
                }
                return false;
            }
        });
        // The field starts masked. The show-password button treats a non-null transformation
        // method as "masked" and switches between the two states.
        mPassword.setTransformationMethod(new PasswordTransformationMethod());

        ImageButton usernameInfo = (ImageButton) v.findViewById(R.id.username_info);
        usernameInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUsernameInfoDialog();
            }
        });
        ImageButton passwordInfo = (ImageButton) v.findViewById(R.id.password_info);
        passwordInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPasswordInfoDialog();
            }
        });

        // The get-password, register and get-code buttons may be missing from the inflated layout,
        // so each is configured only when found.
        Button getPassword = (Button) v.findViewById(R.id.get_password);
        if (getPassword != null) {
            getPassword.setTypeface(Storage.getInstance().getNormalTypeface());
            getPassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestPassword();
                }
            });
        }

        mSavePassword = (CheckBox) v.findViewById(R.id.save_password);
        mSavePassword.setTypeface(Storage.getInstance().getNormalTypeface());

        Button enter = (Button) v.findViewById(R.id.enter);
        enter.setTypeface(Storage.getInstance().getNormalTypeface());
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });

        // mSetupActivity is set in onAttach, which runs before onCreateView. The skip-registration
        // button is therefore shown only when the host is a SetupActivity, and hidden otherwise.
        Button withoutRegistration = (Button) v.findViewById(R.id.without_registration);
        if (mSetupActivity != null) {
            withoutRegistration.setTypeface(Storage.getInstance().getNormalTypeface());
            withoutRegistration.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Checked again at click time because onDetach sets mSetupActivity to null.
                    if (mSetupActivity != null) {
                        mSetupActivity.onLoginComplete();
                    }
                }
            });
        } else {
            withoutRegistration.setVisibility(View.GONE);
        }

        mShowPassword = (ImageButton) v.findViewById(R.id.show_password);

        mShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles masking. The cursor is moved back to the end after each switch so that
                // typing continues after the existing text.
                if (mPassword.getTransformationMethod() != null) {
                    mShowPassword.setImageResource(R.drawable.ic_show_pass);
                    mPassword.setTransformationMethod(null);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mShowPassword.setImageResource(R.drawable.ic_hide_pass);
                    mPassword.setTransformationMethod(new PasswordTransformationMethod());
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });

        mLogout = (Button) v.findViewById(R.id.logout);
        mLogout.setTypeface(Storage.getInstance().getNormalTypeface());
        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Logout needs confirmation. Only the Yes button calls logout; No and cancel just
                // close the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.logout_text)
                        .setCancelable(true)
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                logout();
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();
            }
        });

        mUpdate = (ImageButton) v.findViewById(R.id.update);
        mUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A manual refresh counts as user-started, so any failure is reported. It reuses
                // the stored password rather than the field's contents.
                _showAlertMessage = true;
                requestPersonalData(Storage.getInstance().getPassword());
            }
        });
        Button register = (Button) v.findViewById(R.id.register);
        if (register != null) {
            register.setTypeface(Storage.getInstance().getNormalTypeface());
            register.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent("com.evsario.odp.ACTION_SHOW_REGISTRATION_FORM");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                }
            });
        }
        Button getCode = (Button) v.findViewById(R.id.get_code);
        if (getCode != null) {
            getCode.setTypeface(Storage.getInstance().getNormalTypeface());
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent("com.evsario.odp.ACTION_REPAIR_PASSWORD");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                }
            });
        }
        // Decides the initial state. Both a login and a password are needed for an automatic data
        // request.
        String login = Storage.getInstance().getLogin();
        String password = Storage.getInstance().getPassword();
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            showLoginForm();
        } else {
            requestPersonalData(Storage.getInstance().getPassword());
        }

        return v;
    }

    /**
     * Handles a sign-in attempt. If either field is empty, it only redisplays the login form.
     * Otherwise it either goes through the authorize loader (registration required and not yet
     * authorized) or stores the credentials and requests personal data directly.
     */
    private void enter() {
        if (TextUtils.isEmpty(mUsername.getText()) || TextUtils.isEmpty(mPassword.getText())) {
            showLoginForm();
            return;
        }


        _showAlertMessage = true;
        if (XCellApplication.isRequiredRegistration() && !XCellApplication.IsAuthorized()) {
            authorize(mUsername.getText().toString(), mPassword.getText().toString(), "", mSavePassword.isChecked());
        } else {
            // The login is stored before requestPersonalData runs, because that method reads the
            // login from Storage rather than from the field. Separators are stripped from the
            // number first.
            Storage.getInstance().setLogin(
                    PhoneNumberUtils.stripSeparators(mUsername.getText().toString()));
            // The password expiry passed to savePassword comes from a string resource parsed as a
            // decimal long. The save-password checkbox decides whether the password is kept.
            long timeout = Long.parseLong(getResources().getString(R.string.default_expire_password_timeout));
            Storage.getInstance().savePassword(mSavePassword.isChecked(), timeout);
            Storage.getInstance().setPassword(mPassword.getText().toString());
            requestPersonalData(mPassword.getText().toString());
        }
    }

    /**
     * Sets up a touch listener on the {@link View} and its children to hide the soft keyboard
     * when the user touches anywhere outside an {@link EditText}.
     */
    @Override
    public void setupOnTouchListener(View v) {
        // EditTexts get no listener, so touching a field never hides the keyboard it needs.
        // Returning false leaves the touch unconsumed, so clicks and scrolling still work.
        if (!(v instanceof EditText)) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View vv, MotionEvent event) {
                    try {
                        hideSoftKeyboard(getActivity());
                    } catch (Exception e) {
                    }
                    return false;
                }
            });
        }

        // If the hierarchy of the current layout is composed of multiple
        // {@link ViewGroup}s, this allows the listener to be used on all their children.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View innerView = ((ViewGroup) v).getChildAt(i);
                setupOnTouchListener(innerView);
            }
        }
    }

    /**
     * Static, so a null activity (a fragment that is not attached) is tolerated. It hides the
     * keyboard through the focused view's window token and does nothing when no view has focus.
     * Any exception is swallowed.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the password field, both application-wide data objects, the cached "userinfo.key"
     * file and the stored password. The stored login is kept, so the username can be reused.
     * notifyBalanceLoaded lets listeners of Storage pick up the cleared state before the login
     * form is shown.
     */
    private void logout() {
        mPassword.setText(null);
        XCellApplication.subscriberShortData = null;
        XCellApplication.subscriberData = null;
        FileCache.removeContent("userinfo.key");
        Storage.getInstance().setPassword("");
        Storage.getInstance().notifyBalanceLoaded();
        showLoginForm();
    }

    /**
     * Always sends force = true together with the login from Storage. restartLoader discards any
     * data request still running, so only the latest reply reaches parsePersonalData.
     */
    private void requestPersonalData(String password) {
        Bundle args = new Bundle();
        args.putString(ARG_CTN, Storage.getInstance().getLogin());
        args.putString(ARG_PASSWORD, password);
        args.putBoolean(ARG_FORCE, true);
        getLoaderManager().restartLoader(LOADER_REQUEST_DATA, args, this);
    }

    /**
     * Stores the one-time password, login, save choice and password in Storage before starting the
     * authorize loader. The stored login comes from the username field, while the request uses the
     * username argument; both callers pass that same field's text.
     */
    private void authorize(String username, String password, String otp, boolean savePassword) {
        Storage.getInstance().setOneTimePassword(otp);
        Storage.getInstance().setLogin(PhoneNumberUtils.stripSeparators(mUsername.getText().toString()));
        long timeout = Long.parseLong(getResources().getString(R.string.default_expire_password_timeout));
        Storage.getInstance().savePassword(savePassword, timeout);
        Storage.getInstance().setPassword(password);
        Bundle args = new Bundle();
        args.putString(ARG_CTN, username);
        args.putString(ARG_PASSWORD, password);
        args.putBoolean(ARG_SAVE_PASSWORD, savePassword);
        args.putString(ARG_OTP, otp);
        getLoaderManager().restartLoader(LOADER_REQUEST_AUTHORIZE, args, this);
    }

    /**
     * Public overload that reruns authorization with the given one-time password, using the
     * current username, password and save-password checkbox.
     */
    public void authorize(String otp) {
        authorize(mUsername.getText().toString(), mPassword.getText().toString(), otp, mSavePassword.isChecked());
    }

    /**
     * The SMS retriever starts on every tap so that a code can be read into the password field.
     * The password request loader runs only when registration is not required; in that case the
     * login is stored first because the request reads it back from Storage.
     */
    private void requestPassword() {
        SMSRetrieverRequest.start(getContext());

        if (!XCellApplication.isRequiredRegistration()) {
            Storage.getInstance().setLogin(PhoneNumberUtils.stripSeparators(mUsername.getText().toString()));

            Bundle args = new Bundle();
            args.putString(ARG_CTN, Storage.getInstance().getLogin());
            getLoaderManager().restartLoader(LOADER_REQUEST_PASSWORD, args, this);
        }
    }

    private void showUsernameInfoDialog() {
        showAlertDialog(R.string.username_info_message);
    }

    private void showRegistrationInfoDialog() {
        showAlertDialog(R.string.registration_hint);
    }

    private void showPasswordInfoDialog() {
        showAlertDialog(R.string.password_info_message);
    }

    /**
     * Shared helper for the informational dialogs. Both OK and cancel just close the dialog.
     */
    private void showAlertDialog(int message) {
        new AlertDialog.Builder(getActivity()).setMessage(message)
                .setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Remembers the host only when it is a SetupActivity. This switches the screen into setup
     * mode: the skip button is shown, and a successful load calls onLoginComplete instead of
     * showing data.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SetupActivity) {
            mSetupActivity = (SetupActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSetupActivity = null;
    }

    /**
     * Every loader start goes through here, so each request hides both the login form and the data
     * pane behind the spinner. The Bundle built by the matching request method supplies the
     * constructor arguments. An unknown id returns null.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        showLoading();
        switch (id) {
            case LOADER_REQUEST_DATA:
                return new InfoRequestLoader(getActivity(), args.getString(ARG_CTN), args.getString(ARG_PASSWORD), args.getBoolean(ARG_FORCE));
            case LOADER_REQUEST_PASSWORD:
                return new PasswordRequestLoader(getActivity(), args.getString(ARG_CTN));
            case LOADER_EXECUTE_COMMAND:
                return new ExecuteCommandLoader(getActivity(), args.getString(ARG_CTN), args.getString(ARG_PASSWORD), args.getString(ARG_COMMAND), args.getString(ARG_DESC));
            case LOADER_REQUEST_EVENT_LOG:
                return new EventLogLoader(getActivity(), args.getString(ARG_CTN), args.getString(ARG_PASSWORD), args.getInt(ARG_COUNT));
            case LOADER_REQUEST_AUTHORIZE:
                return new AuthorizeRequestLoader(getActivity(), args.getString(ARG_CTN), args.getString(ARG_PASSWORD), args.getString(ARG_OTP), args.getBoolean(ARG_SAVE_PASSWORD));
        }
        return null;
    }

    /**
     * Hides the spinner, then passes the reply to the parser for its id. Each loader is destroyed
     * after use, so the LoaderManager cannot deliver the same cached reply again later, for
     * example when the fragment's loaders are reattached.
     */
    @Override
    public void onLoadFinished(Loader<String> loader, String result) {
        hideLoading();
        switch (loader.getId()) {
            case LOADER_REQUEST_DATA:
                parsePersonalData(result);
                getLoaderManager().destroyLoader(LOADER_REQUEST_DATA);
                break;
            case LOADER_REQUEST_PASSWORD:
                parsePasswordRequestResult(result);
                getLoaderManager().destroyLoader(LOADER_REQUEST_PASSWORD);
                break;
            case LOADER_EXECUTE_COMMAND:
                parseCommandData(result);
                getLoaderManager().destroyLoader(LOADER_EXECUTE_COMMAND);
                break;
            case LOADER_REQUEST_EVENT_LOG:
                parseEventLog(result);
                getLoaderManager().destroyLoader(LOADER_REQUEST_EVENT_LOG);
                break;
            case LOADER_REQUEST_AUTHORIZE:
                parseAuthorizeRequestResult(result);
                getLoaderManager().destroyLoader(LOADER_REQUEST_AUTHORIZE);
                // A successful authorize starts the personal data request, which keeps the flag.
                if (getLoaderManager().getLoader(LOADER_REQUEST_DATA) != null) {
                    return;
                }
                break;
        }
        // Cleared after every other load, so only loads started by a user action report errors.
        // Automatic loads, such as the one from onCreateView, stay silent.
        _showAlertMessage = false;
    }

    /**
     * The loaders hold only a String result, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * Parses the reply as SubscriberData and, when it contains a service log, broadcasts it
     * together with the tapped item's title. A reply that cannot be parsed redraws the previous
     * content and shows "service not available". An empty reply redraws the previous content and
     * shows "request not sent".
     */
    private void parseEventLog(String result) {
        Log.d(TAG, "Event log result\n" + result);
        getLoaderManager().destroyLoader(LOADER_REQUEST_EVENT_LOG);
        if (!TextUtils.isEmpty(result)) {
            try {
                XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                xpp.setInput(new ByteArrayInputStream(result.getBytes()), null);
                SubscriberData data = new SubscriberData(xpp);
                if (data.serviceLog != null) {
                    Intent i = new Intent("com.evsario.odp.ACTION_EVENT_LOG");
                    i.putExtra("extra_service_log", data.serviceLog);
                    i.putExtra("extra_menu_id", _pressedTitle);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // hideLoginForm makes the data pane visible again, and restoreContent redraws the
                // top of the navigation stack.
                hideLoginForm();
                restoreContent();
                UIUtils.showMessage(getActivity(), getString(R.string.service_is_not_available));
            }
        } else {
            hideLoginForm();
            restoreContent();
            showRequestIsNotSent();
        }
    }

    /**
     * Parses a command reply as a Service. When the reply carries an operation result, it is shown
     * through showResult, which also reloads personal data on success. An empty reply shows the
     * data pane and a "request not sent" message.
     */
    private void parseCommandData(String result) {
        Log.d(TAG, "Command execution result\n" + result);
        getLoaderManager().destroyLoader(LOADER_EXECUTE_COMMAND);
        if (!TextUtils.isEmpty(result)) {
            try {
                XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                xpp.setInput(new ByteArrayInputStream(result.getBytes()), null);
                Service service = new Service(xpp);
                if (service.getOperation() != null && service.getOperation().getResult() != null) {
                    showResult(service.getOperation().getResult());
                } else {
                    showRequestIsNotSent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showData();
            showRequestIsNotSent();
        }
    }

    /**
     * Handles every personal-data reply. On success, it stores the full and short data and either
     * finishes setup or shows the data. On failure, the behavior depends on _showAlertMessage:
     * user-started requests show a message and keep the data pane, while automatic ones fall back
     * to the login form. Parse errors and empty replies end in showData, which itself shows the
     * login form unless a successful SubscriberData is stored.
     */
    private void parsePersonalData(String result) {
        Log.d(TAG, "Personal data\n" + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                xpp.setInput(new ByteArrayInputStream(result.getBytes()), null);
                // The parsed object is stored application-wide before its success flag is checked.
                // The failure branches therefore clear it explicitly where the old data must not
                // remain.
                XCellApplication.subscriberData = new SubscriberData(xpp);
                if (XCellApplication.subscriberData.isSuccess()) {
                    // The short data is the "subscriber" list from the full data. Other screens
                    // read it through XCellApplication, and the email settings branches in
                    // mItemClickListener use its email field.
                    XCellApplication.subscriberShortData = XCellApplication.subscriberData.lists.getList("subscriber");
                    // In the setup flow, control goes back to SetupActivity and nothing is drawn
                    // here. Otherwise the data is shown and Storage listeners are told the balance
                    // has loaded.
                    if (mSetupActivity != null) {
                        mSetupActivity.onLoginComplete();
                    } else {
                        showData();
                        Storage.getInstance().notifyBalanceLoaded();
                    }
                } else {
                    if (_showAlertMessage) {
                        // Error code 6 gets the invalid-login message. Any other code shows the
                        // server's own result message, which through showResult also triggers a
                        // reload if that result's code is 0.
                        if (XCellApplication.subscriberData.getErrorCode() == 6) {
                            showAuthorizationFailureDialog();
                        } else {
                            showResult(XCellApplication.subscriberData.result.getResult());
                        }
                        // The data is cleared before showData, so showData, finding no successful
                        // data, shows the login form instead.
                        clearSubscriberData();
                        showData();
                    } else {
                        // Silent failure: with error code 6 the stored data is also cleared. With
                        // any other code it stays in XCellApplication, but the login form is shown
                        // either way.
                        if (XCellApplication.subscriberData.getErrorCode() == 6) {
                            clearSubscriberData();
                            showLoginForm();
                        } else {
                            showLoginForm();
                        }
                    }
                }
            } catch (Exception e) {
                if (_showAlertMessage) {
                    clearSubscriberData();
                    showData();
                    e.printStackTrace();
                } else {
                    showData();
                }
            }
        } else {
            // Empty reply: the data pane is shown either way, but the "request not sent" message
            // appears only for user-started requests.
            if (_showAlertMessage) {
                showData();
                showRequestIsNotSent();
            } else {
                showData();
            }
        }
    }

    /**
     * Clears both application-wide data objects and notifies Storage listeners, so any screen
     * showing the balance can update.
     */
    private void clearSubscriberData() {
        XCellApplication.subscriberData = null;
        XCellApplication.subscriberShortData = null;
        Storage.getInstance().notifyBalanceLoaded();
    }

    /**
     * success stays false unless a non-empty reply parses and reports success, so an empty or
     * unparseable reply shows the error dialog. A returned number is written back into the
     * username field. The activity check prevents building a dialog after the fragment has been
     * detached.
     */
    private void parsePasswordRequestResult(String result) {
        Log.d(TAG, "Password request\n" + result);
        boolean success = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                xpp.setInput(new ByteArrayInputStream(result.getBytes()), null);
                SubscriberData data = new SubscriberData(xpp);
                success = data.isSuccess();
                if (data.ctn != null) {
                    mUsername.setText(data.ctn.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getActivity() == null) {
            return;
        }
        showPasswordRequestDialog(success);
        showLoginForm();
    }

    /**
     * On success, it refreshes the short data, copies it into the full data if successful full
     * data is already stored, and starts a personal-data request. Because that loader then exists
     * when onLoadFinished checks, _showAlertMessage stays set for the follow-up. Error code 16
     * opens the one-time-password dialog. Any other error with a description shows that text and
     * the login form.
     */
    private void parseAuthorizeRequestResult(String result) {
        Log.d(TAG, "Password request\n" + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                xpp.setInput(new ByteArrayInputStream(result.getBytes()), null);
                SubscriberData data = new SubscriberData(xpp);
                if (data.isSuccess()) {
                    XCellApplication.subscriberShortData = data.lists.getList("subscriber");
                    if (XCellApplication.subscriberData != null && XCellApplication.subscriberData.isSuccess()) {
                        XCellApplication.subscriberData.lists.setList("subscriber", XCellApplication.subscriberShortData);
                    }
                    requestPersonalData(mPassword.getText().toString());
                    Storage.getInstance().notifyBalanceLoaded();
                } else if (data.error != null && data.error.getCode() == 16) {
                    // The dialog is given this fragment, so it can call back into
                    // authorize(String) with the code the user enters. The server's error
                    // description is shown alongside it.
                    new OtpConfirmationDialog(getActivity(), this).show();
                    UIUtils.showMessage(getActivity(), data.error.getErrorDescription().toString());
                } else if (data.error != null && (!TextUtils.isEmpty(data.error.getErrorDescription()))) {
                    UIUtils.showMessage(getActivity(), data.error.getErrorDescription().toString());
                    showLoginForm();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UIUtils.showMessage(getActivity(), getString(R.string.service_is_not_available));
            }
        } else {
            // An empty reply shows the login form again, so the user can retry.
            showLoginForm();
            showRequestIsNotSent();
        }
    }

    /**
     * Always shows the result message. A result code of 0 also reloads personal data with the
     * stored password, so the screen reflects the change.
     */
    private void showResult(Result result) {
        String message = result.getMessage();
        UIUtils.showMessage(getActivity(), message);
        if (result.getCode() == 0) {
            requestPersonalData(Storage.getInstance().getPassword());
        }
    }

    private void showAuthorizationFailureDialog() {
        UIUtils.showMessage(getActivity(), R.string.dialog_invalid_login);
    }

    private void showRequestIsNotSent() {
        UIUtils.showMessage(getActivity(), R.string.dialog_request_is_not_sent);
    }

    private void showPasswordRequestDialog(boolean success) {
        new AlertDialog.Builder(getActivity())
                .setMessage(success ? R.string.password_request_result_success : R.string.password_request_result_error)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();

                    }
                }).create().show();
    }

    /**
     * Asks the hosting screen, through a local broadcast, to open the detailed balance view. The
     * menu title and a short description go in the extras.
     */
    private void ShowDetalizationFragment(CharSequence title, CharSequence shortTitle) {
        Intent i = new Intent("com.evsario.odp.ACTION_EVENT_BALANCE_DETALIZATION");
        i.putExtra("extra_menu_id", title);
        i.putExtra("extra_description", shortTitle);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    /**
     * Cancels the running rotation and drops it, so the next showLoading starts a fresh one. Only
     * the progress pane is hidden; callers decide which other pane becomes visible.
     */
    private void hideLoading() {
        if (mRotation != null) {
            mRotation.cancel();
            mRotation = null;
        }
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Hides both content panes and starts an endlessly repeating rotation on the spinner image.
     */
    private void showLoading() {
        mLoginForm.setVisibility(View.INVISIBLE);
        mData.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    /**
     * Shows only the login form and stops the spinner.
     */
    private void showLoginForm() {
        mLoginForm.setVisibility(View.VISIBLE);
        mData.setVisibility(View.INVISIBLE);
        hideLoading();
    }

    /**
     * Shows only the data pane and stops the spinner. The login form stays invisible rather than
     * gone, so it keeps its space in the layout.
     */
    private void hideLoginForm() {
        mLoginForm.setVisibility(View.INVISIBLE);
        mData.setVisibility(View.VISIBLE);
        hideLoading();
    }

    /**
     * Redraws from the top level. The data pane is shown first and replaced by the login form when
     * there is no successful data. Otherwise the navigation stack is reset to just the "base"
     * list, which is then drawn.
     */
    private void showData() {
        hideLoginForm();
        if (XCellApplication.subscriberData == null || (!XCellApplication.subscriberData.isSuccess())) {
            showLoginForm();
        } else {
            List base = XCellApplication.subscriberData.lists.getList("base");
            mPosition.clear();
            mPosition.push(base);
            showList(base);
        }
    }

    private void showList(List list) {
        showList(list, true);
    }

    private void showList(List list, boolean clear) {
        showList(list, clear, mContent);
    }

    /**
     * Draws a list's items into root, optionally clearing it first. A null list or root is
     * rejected with an exception. The view is logged as an empty path for "base" and as the list's
     * own path otherwise. The title is updated and the scroll position reset before the rows are
     * added.
     */
    private void showList(List list, boolean clear, ViewGroup root) {
        if (list == null) {
            throw new IllegalArgumentException("list cannot be null");
        }
        if (root == null) {
            throw new IllegalArgumentException("view group cannot be null");
        }
        if (clear) {
            root.removeAllViews();
        }
        if (TextUtils.equals(list.getId(), "base")) {
            LogDB.cabinetView("");
        } else {
            LogDB.cabinetView(list.getGAPath());
        }
        // The parent of root is what scrolls. For a detached container such as the temporary
        // currentTp layout, which has no parent, root itself is scrolled.
        View sv = (View) root.getParent();
        if (sv == null) {
            sv = root;
        }
        sv.scrollTo(0, 0);
        updateTitle(list);
        // Each row type gets its own view: groups are collapsible blocks, promos and plain items
        // go through UIUtils, and services become either drill-down or simple rows. Plain item
        // rows use mItemClickListener.
        for (int i = 0; i < list.getCount(); i++) {
            Item item = list.getItem(i);
            if (item instanceof Group) {
                addGroup(root, ((Group) item));
            } else if (item instanceof Promo) {
                UIUtils.addPromo(root, ((Promo) item), getActivity().getLayoutInflater());
            } else if (item instanceof Service) {
                addService(root, ((Service) item));
            } else {
                UIUtils.addItem(root, item, getActivity().getLayoutInflater(), mItemClickListener);
            }
        }
    }

    /**
     * Same rendering as showList, but always into mContent with the service's path and title. It
     * is used when a drill-down service is opened or restored from the stack.
     */
    private void showService(Service service) {
        mContent.removeAllViews();
        LogDB.cabinetView(service.getGAPath());
        View sv = (View) mContent.getParent();
        sv.scrollTo(0, 0);
        updateTitle(service);
        for (int i = 0; i < service.getCount(); i++) {
            Item item = service.getItem(i);
            if (item instanceof Group) {
                addGroup(mContent, ((Group) item));
            } else if (item instanceof Promo) {
                UIUtils.addPromo(mContent, ((Promo) item), getActivity().getLayoutInflater());
            } else if (item instanceof Service) {
                addService(mContent, ((Service) item));
            } else {
                UIUtils.addItem(mContent, item, getActivity().getLayoutInflater(), mItemClickListener);
            }
        }
    }

    /**
     * The top-level "base" view has no header. Every other level shows its title with the
     * delimiter image.
     */
    private void updateTitle(Item item) {
        if ("base".equals(item.getId())) {
            mTitle.setVisibility(View.GONE);
            mTitleDelimiter.setVisibility(View.GONE);
        } else {
            mTitleDelimiter.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(item.getTitle());
        }
    }

    /**
     * Requests the 10 most recent event-log entries, using the stored login and password. The
     * reply reaches parseEventLog.
     */
    private void requestEventLog() {
        Bundle args = new Bundle();
        args.putString(ARG_CTN, Storage.getInstance().getLogin());
        args.putString(ARG_PASSWORD, Storage.getInstance().getPassword());
        args.putInt(ARG_COUNT, 10);
        getLoaderManager().restartLoader(LOADER_REQUEST_EVENT_LOG, args, this);
    }

    /**
     * Opens the email settings screen through a local broadcast, with a title and the current
     * email or an empty string.
     */
    private void showEmailSettingsFragment(String title, String description) {
        Intent i = new Intent("com.evsario.odp.ACTION_SHOW_CHANGE_EMAIL");
        i.putExtra("extra_title", title);
        i.putExtra("extra_description", description);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    private void showLkAccessSettingsFragment(String title) {
        Intent i = new Intent("com.evsario.odp.ACTION_SHOW_LK_ACCESS_SETTINGS");
        i.putExtra("extra_title", title);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    /**
     * Inflates a group block, whose layout puts the header before the rows in the same parent;
     * closeGroup depends on that order. Unless the group is always open, it gets its initial open
     * or closed state, and a tap listener only when it has rows. Nested groups are not recursed
     * into; they fall through to the plain item branch.
     */
    private void addGroup(ViewGroup root, Group group) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.cabinet_group, root, false);
        TextView title = (TextView) v.findViewById(android.R.id.title);
        title.setTypeface(Storage.getInstance().getNormalTypeface());
        title.setText(group.getTitle());
        if (group.getExpandable() != Group.EXPANDABLE_ALWAYS_OPEN) {
            if (group.getCount() > 0) {
                title.setOnClickListener(groupTitleClickListener);
            }
            // The group starts closed only for EXPANDABLE_CLOSE. The third argument gives the
            // header the highlighted style and arrow icon only when the group has rows.
            closeGroup(title, group.getExpandable() == Group.EXPANDABLE_CLOSE, group.getCount() > 0);
        }
        ViewGroup custom = (ViewGroup) v.findViewById(android.R.id.custom);
        for (int i = 0; i < group.getCount(); i++) {
            Item item = group.getItem(i);
            if (item instanceof Service) {
                addService(custom, ((Service) item));
            } else if (item instanceof Promo) {
                UIUtils.addPromo(custom, ((Promo) item), getActivity().getLayoutInflater());
            } else {
                UIUtils.addItem(custom, item, getActivity().getLayoutInflater(), mItemClickListener);
            }
        }
        root.addView(v);
    }

    /**
     * A service with children becomes a drill-down row. A service without children becomes a
     * simple row that handles taps through mServiceClickListener and switch changes through
     * mSwitchChecked.
     */
    private void addService(ViewGroup root, Service service) {
        if (service.getCount() > 0) {
            addExtendedService(root, service);
        } else {
            UIUtils.addSimpleService(root, getActivity().getLayoutInflater(), service, mServiceClickListener, mSwitchChecked);
        }
    }

    /**
     * When runWait is true, the row's icon is shown with the refresh image. When false, the image
     * is swapped and the icon hidden.
     */
    private void setServiceItemRunStatus(ImageButton imageButton, boolean runWait) {
        if (runWait) {
            imageButton.setImageDrawable(getResources().getDrawable(R.drawable.refresh));
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setImageDrawable(getResources().getDrawable(R.drawable.spinner_01));
            imageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a service command through the execute-command loader with the stored credentials. The
     * reply reaches parseCommandData.
     */
    private void executeCommand(Service service) {
        Bundle args = new Bundle();
        args.putString(ARG_CTN, Storage.getInstance().getLogin());
        args.putString(ARG_PASSWORD, Storage.getInstance().getPassword());
        args.putString(ARG_COMMAND, service.getCmd().toString());
        args.putString(ARG_DESC, service.getDesc());
        getLoaderManager().restartLoader(LOADER_EXECUTE_COMMAND, args, this);
    }

    /**
     * Row for a service that has children. The right-hand arrow needs explicit bounds because
     * setCompoundDrawables draws nothing for a drawable without them. The other three compound
     * drawables are kept. A tap pushes the service so that Back returns to the list it came from.
     */
    private void addExtendedService(ViewGroup root, final Service service) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.cabinet_item, root, false);
        TextView title = (TextView) v.findViewById(android.R.id.title);
        title.setTypeface(Storage.getInstance().getNormalTypeface());
        title.setText(service.getTitle());
        Drawable right = getResources().getDrawable(R.drawable.ic_right_arrow);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        Drawable[] old = title.getCompoundDrawables();
        title.setCompoundDrawables(old[0], old[1], right, old[3]);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition.push(service);
                showService(service);
            }
        });
        root.addView(v);
    }

    /**
     * Shared by both text fields. The keyboard is hidden as soon as either loses focus.
     */
    private View.OnFocusChangeListener editTextOnFocusChange = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                hideSoftKeyboard(getActivity());
            }
        }
    };

    /**
     * Handles taps on plain item rows, whose tag holds the Item. Items without an id do nothing.
     * Known ids, compared case-insensitively, open dedicated screens. Any other id is handled only
     * once subscriber data is loaded: it opens a matching catalog entry, or drills into the list
     * with that id.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Item item = (Item) v.getTag();
            CharSequence id = item.getId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            if ("eventLog".equalsIgnoreCase(id.toString())) {
                _pressedTitle = item.getTitle();
                requestEventLog();
            } else if ("serviceLog".equalsIgnoreCase(id.toString())) {
                // Without an email on file, the user is sent to email settings first. Otherwise
                // the description comes from a sibling item with id "serviceLogMessage" in the
                // same parent list, or stays empty when there is none.
                if (TextUtils.isEmpty(XCellApplication.subscriberShortData.email)) {
                    showEmailSettingsFragment(item.getTitle().toString(), "");
                } else {
                    CharSequence menuTitle = item.getTitle();
                    CharSequence description = "";
                    List alerts = (List) item.getParent();

                    Item alertItem = alerts.GetItemByItemId("serviceLogMessage");
                    if (alertItem != null)
                        description = alertItem.getTitle();
                    ShowDetalizationFragment(menuTitle, description);
                }
            } else if ("changePassword".equalsIgnoreCase(id.toString())) {
                Intent i = new Intent("com.evsario.odp.ACTION_SHOW_CHANGE_PASSWORD");
                i.putExtra("extra_title", item.getTitle().toString());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);

            } else if ("emailSettings".equalsIgnoreCase(id.toString())) {
                // Falls back to an empty email when short data has not been loaded.
                CharSequence email = "";

                if (XCellApplication.subscriberShortData != null) {
                    email = XCellApplication.subscriberShortData.email.toString();
                }
                showEmailSettingsFragment(item.getTitle().toString(), email.toString());
            } else if ("setFlags".equalsIgnoreCase(id.toString())) {
                showLkAccessSettingsFragment(item.getTitle().toString());
            } else if (XCellApplication.subscriberData != null && XCellApplication.subscriberData.lists != null) {
                // The catalog entry is looked up with the item's service id passed twice. A null
                // result means the catalog has no match.
                CardItem menu = Storage.getInstance().getOperator()
                        .findByService(item.getServId(), item.getServId());
                // Below the top level, an item with a catalog match opens that entry. Items
                // without a match show "not found" instead of drilling further.
                if (mPosition.size() > 1) {
                    if (menu != null) {
                        Intent i = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
                        i.putExtra("extra_menu_id", menu.getId());
                        i.putExtra("extra_http_api", true);
                        boolean currentTp = (item.getId() != null && item.getId().equals("currentTp")) ? true : false;
                        i.putExtra("extra_current_tp", currentTp);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                    } else {
                        UIUtils.showMessage(getActivity(), R.string.not_found_tariff_message);
                    }
                } else {
                    // At the top level, the list whose id matches the item's is drawn in place of
                    // the current content and pushed onto the stack, so Back returns to "base".
                    mContent.removeAllViews();
                    List list = XCellApplication.subscriberData.lists.getList(id.toString());
                    ViewGroup container = new LinearLayout(getActivity());
                    // For "currentTp", the list is first drawn into a temporary container. If the
                    // catalog has no match, a "not found" message is added above it. If there is a
                    // match but the list drew nothing, the catalog entry is opened instead and the
                    // stack is left unchanged. Otherwise the tapped item is added above the list.
                    if (id.toString().contentEquals("currentTp")) {

                        if (list != null) {
                            showList(list, false, container);
                        }

                        if (menu == null) {
                            TextView emptyListMessage = new TextView(getActivity());
                            emptyListMessage.setText(R.string.not_found_tariff_message);
                            int margin = (int) getResources().getDimension(R.dimen.margin);
                            emptyListMessage.setPadding(margin, margin, margin, margin);
                            emptyListMessage.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
                            emptyListMessage.setTypeface(Storage.getInstance().getNormalTypeface());
                            emptyListMessage.setTextColor(getResources().getColor(R.color.details_description_text_color));
                            mContent.addView(emptyListMessage);
                        } else {

                            if (container.getChildCount() <= 0) {
                                Intent i = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
                                i.putExtra("extra_menu_id", menu.getId());
                                i.putExtra("extra_http_api", true);
                                boolean currentTp = (item.getId() != null && item.getId().equals("currentTp")) ? true : false;
                                i.putExtra("extra_current_tp", currentTp);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                                return;
                            }
                            // This same listener is passed, so the re-added current-plan row stays
                            // clickable.
                            UIUtils.addItem(mContent, item, getActivity().getLayoutInflater(), this);
                        }
                        mPosition.push(list);
                        // Move every child of the temporary container into the content
                        while (container.getChildCount() > 0) {
                            View child = container.getChildAt(0);
                            // A view can only have one parent, so each child is removed from the
                            // container before being added to mContent. Taking index 0 each time
                            // keeps the original order.
                            container.removeView(child);
                            mContent.addView(child);
                        }
                    } else {
                        // Pushed before drawing, so restoreContent and Back see this list as the
                        // current level.
                        mPosition.push(list);
                        if (list != null) {
                            showList(list, false, mContent);
                        }
                    }
                }
            }

        }
    };

    /**
     * Handles taps on simple service rows, whose tag holds the Service. A command title starting
     * with "icon_" opens a confirmation dialog that runs the command. Any other service opens its
     * matching catalog entry and passes the service along. Taps with no catalog match are ignored.
     */
    private View.OnClickListener mServiceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Service service = (Service) v.getTag();
            if (service == null) {
                return;
            }
            if (!TextUtils.isEmpty(service.getCmdTitle())
                    && service.getCmdTitle().toString().startsWith("icon_")) {
                // The progress icon sits in the same row as the tapped view, under the id icon1.
                View itemView = ((View) v.getParent());
                final ImageButton btnRefresh =
                        (ImageButton) itemView
                                .findViewById(android.R.id.icon1);
                setServiceItemRunStatus(btnRefresh, true);
                _serviceRequestIsRuning = true;
                final ExecuteCommandDialog dlg = new ExecuteCommandDialog(getActivity());
                dlg.setService(service);

                // A dismiss without acceptance ends the pending state here. After acceptance the
                // end listener clears it once the result has been shown.
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!dlg.getIsAcceptButtonClicked()) {
                            btnRefresh.setVisibility(View.GONE);
                            _serviceRequestIsRuning = false;
                        }
                    }
                });

                // The outcome is always shown in a dialog. Closing it by OK or cancel clears the
                // pending flag and hides the icon. On success, clicking the refresh button reloads
                // personal data as a user-started request.
                dlg.setEndListener(new ExecuteCommandTask.onEndListener() {

                    @Override
                    public void onEnd(final boolean success, String message) {
                        new AlertDialog.Builder(getActivity()).setMessage(message)
                                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        _serviceRequestIsRuning = false;
                                        btnRefresh.setVisibility(View.GONE);
                                        if (success) {
                                            dialog.dismiss();
                                            mUpdate.performClick();
                                        }
                                    }
                                }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                _serviceRequestIsRuning = false;
                                btnRefresh.setVisibility(View.GONE);
                                if (success) {
                                    dialog.dismiss();
                                    mUpdate.performClick();
                                }
                            }
                        }).create().show();
                    }
                });
                dlg.show();
            } else {
                CardItem menu = Storage.getInstance().getOperator()
                        .findByService(service.getServId(), service.getServId());
                if (menu == null) {
                    return;
                }
                Intent i = new Intent("com.evsario.odp.ACTION_SHOW_ITEM");
                i.putExtra("extra_menu_id", menu.getId());
                i.putExtra("extra_http_api", true);
                i.putExtra("extra_service", service);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
            }
        }
    };

    /**
     * Handles switch toggles on simple service rows. While another command is pending, the switch
     * is set back and a notice shown. The listener is detached around each programmatic setChecked
     * so the reversal does not call this method again.
     */
    private CompoundButton.OnCheckedChangeListener mSwitchChecked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if (_serviceRequestIsRuning) {
                showAlertDialog(R.string.pending_request_text);
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(mSwitchChecked);
                return;
            }
            final Service service = (Service) buttonView.getTag();
            // A switch with no service or no command is left in its new state and nothing is sent.
            if (service == null || TextUtils.isEmpty(service.getCmd())) {
                return;
            }

            View itemView = ((View) buttonView.getParent());
            final ImageButton btnRefresh =
                    (ImageButton) itemView
                            .findViewById(android.R.id.icon1);
            // While the dialog is open, the switch is hidden and the row's progress icon shown.
            // Each ending below shows the switch again.
            setServiceItemRunStatus(btnRefresh, true);
            buttonView.setVisibility(View.GONE);
            _serviceRequestIsRuning = true;

            final ExecuteCommandDialog dlg = new ExecuteCommandDialog(getActivity());
            dlg.setService(service);

            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismiss without acceptance puts the switch back to its earlier state,
                    // shows it again and clears the pending flag.
                    if (!dlg.getIsAcceptButtonClicked()) {
                        _serviceRequestIsRuning = false;
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(!isChecked);
                        buttonView.setOnCheckedChangeListener(mSwitchChecked);
                        buttonView.setVisibility(View.VISIBLE);
                        btnRefresh.setVisibility(View.GONE);
                    }
                }
            });

            dlg.setEndListener(new ExecuteCommandTask.onEndListener() {

                @Override
                public void onEnd(final boolean success, String message) {
                    new AlertDialog.Builder(getActivity()).setMessage(message)
                            .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Whichever way the outcome dialog closes, the row is
                                    // restored. Success triggers a reload; failure undoes the
                                    // toggle so the switch matches the unchanged service.
                                    _serviceRequestIsRuning = false;
                                    buttonView.setVisibility(View.VISIBLE);
                                    btnRefresh.setVisibility(View.GONE);
                                    if (success) {
                                        dialog.dismiss();
                                        mUpdate.performClick();
                                    } else {
                                        buttonView.setOnCheckedChangeListener(null);
                                        buttonView.setChecked(!isChecked);
                                        buttonView.setOnCheckedChangeListener(mSwitchChecked);
                                    }
                                }
                            }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            _serviceRequestIsRuning = false;
                            buttonView.setVisibility(View.VISIBLE);
                            btnRefresh.setVisibility(View.GONE);
                            if (success) {
                                dialog.dismiss();
                                mUpdate.performClick();
                            } else {
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(!isChecked);
                                buttonView.setOnCheckedChangeListener(mSwitchChecked);
                            }
                        }
                    }).create().show();
                }
            });
            dlg.show();
        }
    };

    /**
     * Goes back one level while the stack holds more than the base list. At the top level it
     * returns false so the host can handle Back itself.
     */
    @Override
    public boolean onBackPressed() {
        if (mPosition.size() > 1) {
            mPosition.pop();
            restoreContent();
            return true;
        }
        return false;
    }

    private void restoreContent() {
        // Redraws the current level by the type of the top entry: a list, a drill-down service or
        // a service log. Any other type leaves the content as it is.
        final Item top = mPosition.peek();
        if (top instanceof List) {
            showList(((List) top));
        } else if (top instanceof Service) {
            showService(((Service) top));
        } else if (top instanceof ServiceLog) {
            showServiceLog(((ServiceLog) top));
        }
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    /**
     * Static so it can serve the shared header listener. All siblings after index 0 in the
     * header's parent are hidden when value is true and shown when false. The header's tag records
     * the new open state. When titleStyle is true, the right-hand icon changes with the state,
     * with bounds set so it is drawn.
     */
    public static void closeGroup(View v, boolean value, boolean titleStyle) {
        ViewGroup parent = (ViewGroup) v.getParent();
        TextView title = (TextView) v;
        if (parent != null) {
            int count = parent.getChildCount();
            for (int i = 1; i < count; i++) {
                parent.getChildAt(i).setVisibility(value ? View.GONE : View.VISIBLE);
            }
            if (titleStyle) {
                // A header whose group has rows gets white text on the violent colour; one without
                // rows gets the inverted colours.
                title.setTextColor(v.getResources().getColor(R.color.white));
                title.setBackgroundColor(v.getResources().getColor(R.color.violent));
            } else {
                title.setTextColor(v.getResources().getColor(R.color.violent));
                title.setBackgroundColor(v.getResources().getColor(R.color.white));
            }
        }
        title.setTag(!value);
        if (titleStyle) {
            Drawable[] drawables = title.getCompoundDrawables();
            drawables[2] = v.getContext().getResources().getDrawable(value ? R.drawable.ic_open : R.drawable.ic_close);
            drawables[2].setBounds(0, 0, drawables[2].getIntrinsicWidth(), drawables[2].getIntrinsicHeight());
            title.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Shows a service log as one entry view per record, filling in its date, command, description
     * and result. The data pane is made visible and scrolled back to the top first.
     */
    private void showServiceLog(ServiceLog log) {
        hideLoginForm();
        mContent.removeAllViews();
        View sv = (View) mContent.getParent();
        sv.scrollTo(0, 0);
        for (int i = 0; i < log.getCount(); i++) {
            Entry entry = log.getItem(i);
            View v = getActivity().getLayoutInflater().inflate(R.layout.cabinet_entry, mContent, false);
            TextView text = (TextView) v.findViewById(android.R.id.text1);
            text.setTypeface(Storage.getInstance().getNormalTypeface());
            text.setText(entry.date);
            text = (TextView) v.findViewById(android.R.id.text2);
            text.setTypeface(Storage.getInstance().getNormalTypeface());
            text.setText(entry.command);
            text = (TextView) v.findViewById(android.R.id.title);
            text.setTypeface(Storage.getInstance().getNormalTypeface());
            text.setText(entry.description);
            text = (TextView) v.findViewById(android.R.id.custom);
            text.setTypeface(Storage.getInstance().getNormalTypeface());
            text.setText(entry.result);
            mContent.addView(v);
        }
    }

    /**
     * Registration is paired with unregistration in onPause, so password codes are filled in only
     * while this screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        smsBroadcastReceiver.register(getContext(), receiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        smsBroadcastReceiver.unregister(getContext());
    }
}
