/*
 * Collects the current password and a new one typed twice, and sends a change request through a
 * loader. The change button is enabled only when all three fields are filled and the two new
 * entries match. changePassword packs the current and new passwords into a Bundle and restarts the
 * loader. onCreateLoader shows a spinner and builds the request with the stored login, and
 * onLoadFinished hides the spinner, parses the XML reply and destroys the loader. On success the
 * new password is saved to Storage and a BackHandler message pops the fragment; an alert with the
 * result is shown whenever the fragment is still attached.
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
import android.text.method.PasswordTransformationMethod;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.cabinet.ChangePasswordRequestLoader;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

public class ChangePasswordFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String> {

    private static final String TAG = ChangePasswordFragment.class.getCanonicalName();

    /**
     * Bundle keys that carry the two passwords from changePassword to onCreateLoader.
     */
    private static final String ARG_CURRENT = "arg_current";
    private static final String ARG_NEW = "arg_new";

    /**
     * The same id is used by restartLoader, both callback switches and destroyLoader, so it must
     * stay in step across all of them.
     */
    private static final int LOADER_CHANGE_PASSWORD = 1;
    /**
     * The msg.what value that BackHandler reacts to.
     */
    private static final int BACK_HANDLER_ID = 1;

    private EditText mCurrentPassword;
    private EditText mNewPassword;
    private EditText mRepeatPassword;

    private ImageButton mShowCurrentPassword;
    private ImageButton mShowNewPassword;
    private ImageButton mShowRepeatPassword;

    private Button mChangePasswordButton;

    private View mContent;
    private View mProgress;
    private ImageView mCircle;
    private Animation mRotation;

    /**
     * Created only after a successful change, and kept so onDestroy can drop its pending message.
     */
    private Handler mBackHandler;

    /**
     * One watcher is shared by all three fields, so an edit in any of them re-evaluates the whole
     * rule.
     */
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: "a", "b", "b" enables the button; "a", "b", "c" or "", "b", "b" disables
            // it. The match is exact String equality, so case and spaces count.
            mChangePasswordButton.setEnabled(!TextUtils.isEmpty(mCurrentPassword.getText())
                    && !TextUtils.isEmpty(mNewPassword.getText())
                    && !TextUtils.isEmpty(mRepeatPassword.getText())
                    &&  mNewPassword.getText().toString().equals(mRepeatPassword.getText().toString()));
        }
    };

    /**
     * One listener serves all three toggle buttons; the target field comes from the tag set in
     * setupShowHideButton. A non-null transformation means the text is masked, so it is cleared
     * and the icon becomes ic_show_pass; otherwise a new PasswordTransformationMethod masks it
     * again and the icon becomes ic_hide_pass.
     */
    private View.OnClickListener mShowPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EditText password = (EditText) view.getTag();
            ImageButton button = (ImageButton) view;
            if (password.getTransformationMethod() != null) {
                button.setImageResource(R.drawable.ic_show_pass);
                password.setTransformationMethod(null);
            } else {
                button.setImageResource(R.drawable.ic_hide_pass);
                password.setTransformationMethod(new PasswordTransformationMethod());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The touch listeners are attached by walking the tree once, so only views present after
        // inflation get one.
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        setupOnTouchListener(view);

        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setTypeface(Storage.getInstance().getNormalTypeface());
        mContent = view.findViewById(R.id.content);
        mProgress = view.findViewById(R.id.progressBar);
        mCircle = (ImageView) view.findViewById(R.id.circle);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);

        TextView subtitle = ((TextView) view.findViewById(android.R.id.text2));
        subtitle.setTypeface(Storage.getInstance().getNormalTypeface());
        // Without arguments the subtitle keeps its layout text, and that text is what
        // LogDB.cabinetView records.
        if (getArguments() != null) {
            subtitle.setText(getArguments().getString("extra_title"));
        }
        LogDB.cabinetView(subtitle.getText().toString());
        mCurrentPassword = (EditText) view.findViewById(R.id.old_password);
        mCurrentPassword.setTypeface(Storage.getInstance().getNormalTypeface());
        mCurrentPassword.addTextChangedListener(mPasswordWatcher);
        mShowCurrentPassword = (ImageButton) view.findViewById(R.id.show_old_password);
        setupShowHideButton(mCurrentPassword, mShowCurrentPassword);

        mNewPassword= (EditText) view.findViewById(R.id.new_password);
        mNewPassword.setTypeface(Storage.getInstance().getNormalTypeface());
        mNewPassword.addTextChangedListener(mPasswordWatcher);
        mShowNewPassword = (ImageButton) view.findViewById(R.id.show_new_password);
        setupShowHideButton(mNewPassword, mShowNewPassword);

        mRepeatPassword = (EditText) view.findViewById(R.id.new2_password);
        mRepeatPassword.setTypeface(Storage.getInstance().getNormalTypeface());
        mRepeatPassword.addTextChangedListener(mPasswordWatcher);
        mShowRepeatPassword = (ImageButton) view.findViewById(R.id.show_new2_password);
        setupShowHideButton(mRepeatPassword, mShowRepeatPassword);

        mChangePasswordButton = (Button) view.findViewById(R.id.change);
        mChangePasswordButton.setTypeface(Storage.getInstance().getNormalTypeface());
        mChangePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });
        // Starts disabled because the watcher only runs after the first edit.
        mChangePasswordButton.setEnabled(false);

        return view;
    }

    /**
     * Gives every view except EditText a listener that hides the soft keyboard, then recurses into
     * the children of each ViewGroup. Containers get the listener themselves as well.
     */
    @Override
    public void setupOnTouchListener(View view){
        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        hideSoftKeyboard(getActivity());
                    } catch (Exception e) {

                    }
                    // Returning false leaves the touch unconsumed, so the view's own handling
                    // still runs.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupOnTouchListener(innerView);
            }
        }
    }
    /**
     * Static, so it needs only an Activity and returns at once on null. It hides the keyboard only
     * when a focused view with a window token exists, because hideSoftInputFromWindow works from
     * that token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if(activity == null){
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){

        }
    }

    /**
     * The tag links each toggle button to its field, which is how the shared click listener finds
     * the field.
     */
    private void setupShowHideButton(EditText edit, ImageButton button) {
        button.setTag(edit);
        button.setOnClickListener(mShowPasswordClickListener);
    }

    /**
     * Only the current and new passwords are sent; the repeat field only gates the button.
     */
    private void changePassword() {
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT, mCurrentPassword.getText().toString());
        args.putString(ARG_NEW, mNewPassword.getText().toString());
        // restartLoader replaces any earlier request with these arguments, and the loader starts
        // the request as it starts.
        getLoaderManager().restartLoader(LOADER_CHANGE_PASSWORD, args, this);
    }

    /**
     * A null or empty reply skips parsing, so success stays false and the failure message is
     * shown. Otherwise the reply's bytes go to an XmlPullParser with a null encoding, letting the
     * parser detect it, and SubscriberData reads the result from it. Any exception is printed and
     * the defaults below apply to whatever success and reason hold at that point.
     */
    private void parsePasswordRequestResult(String result) {
        Log.d(TAG, "Password change request\n" + result);
        String reason = "";
        boolean success = false;
        try {
            if (!TextUtils.isEmpty(result)) {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new ByteArrayInputStream(result.getBytes()), null);

                SubscriberData data = new SubscriberData(parser);
                success = data.isSuccess();
                if (success) {
                    // The saved value is read from the field when the reply arrives.
                    Storage.getInstance().setPassword(mNewPassword.getText().toString());
                    // onLoadFinished runs on the main thread, so the handler posts to the main
                    // looper. The pop runs after this method returns, once the dialog has been
                    // built and shown.
                    mBackHandler = new BackHandler(this);
                    mBackHandler.sendEmptyMessage(BACK_HANDLER_ID);
                }
                // A server error description, when present, replaces the default text even on
                // success.
                if (data.error != null && !TextUtils.isEmpty(data.error.getErrorDescription()))
                    reason = data.error.getErrorDescription().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(reason)) reason = success ? getString(R.string.change_password_result_success) : getString(R.string.change_password_result_fail);
        // When detached, no dialog is shown, since a builder needs an Activity.
        if(getActivity()==null) return;
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage(reason)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                })
                .create()
                .show();
    }

    //----------------------------------- LOADER CALLBACKS -------------------------------------//

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The spinner is shown as the loader is created, before the request runs.
        showLoading();
        switch (id) {
            case LOADER_CHANGE_PASSWORD:
                return new ChangePasswordRequestLoader(getActivity(), Storage.getInstance().getLogin(),
                        args.getString(ARG_CURRENT), args.getString(ARG_NEW));
        }
        // Any unknown id yields no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        hideLoading();
        switch (loader.getId()) {
            case LOADER_CHANGE_PASSWORD:
                parsePasswordRequestResult(data);
                // Destroying the loader drops this result, so the next tap starts a fresh request
                // through restartLoader.
                getLoaderManager().destroyLoader(LOADER_CHANGE_PASSWORD);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    //---------------------------------- LOADING ---------------------------------------------//

    @Override
    public void onDestroy() {
        // Removes a queued pop so it cannot run after the fragment is destroyed.
        if (mBackHandler != null) mBackHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Swaps the form for the progress view and spins the circle, loading a new infinite animation
     * each time because hideLoading nulls the old one.
     */
    private void showLoading() {
        mContent.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    /**
     * Cancels and clears the animation, which is why the null check is needed, then restores the
     * form.
     */
    private void hideLoading() {
        if (mRotation != null) {
            mRotation.cancel();
            mRotation = null;
        }
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep it alive.
     * On BACK_HANDLER_ID it pops the back stack if the fragment still exists.
     */
    static class BackHandler extends Handler {
        WeakReference<ChangePasswordFragment> wrActivity;
        public BackHandler(ChangePasswordFragment activity) {
            wrActivity =  new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChangePasswordFragment activity = wrActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case BACK_HANDLER_ID:
                        activity.getFragmentManager().popBackStack();
                        break;
                }
            }
        }
    }

}
