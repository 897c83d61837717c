/*
 * Collects a feedback message, a name and a reply contact (phone or email) and sends them as a
 * "HelpEmail" request; three reply checkboxes choose the contact kind, and one of them stays
 * checked. onCreateView wires the views and listeners, onResume prefills the contact and name from
 * XCellApplication.subscriberData, and the send button validates the form before calling
 * sendFeedback. The response is parsed as an XML document and routed through resultListener, which
 * hides the rotating progress view and shows a dialog; on success, dismissing it broadcasts a home
 * action. Switching the checked reply type changes the contact field between phone and text input
 * and swaps its prefilled value.
 */
package com.evsario.xcell.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.parser.DocumentParser;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.odp.util.UserInfoWrapper;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.OperatorItem;
import com.evsario.ussdmenu.data.StaticMenu;
import com.evsario.util.DialogUtils;
import com.evsario.util.UiUtils;
import com.evsario.util.UrlCreator;
import com.evsario.util.Util;
import com.evsario.utils.Android;
import com.evsario.utils.L;
import com.evsario.xcell.XCellApplication;

import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tj.tcell.odp.R;

public class FeedbackEmailFragment extends BaseFragment {
    public static final String TAG = FeedbackEmailFragment.class.getName();

    public static final String REPLY_TYPE_CALLBACK="CALLBACK";
    public static final String REPLY_TYPE_SMS="SMS";
    public static final String REPLY_TYPE_EMAIL="EMAIL";

    /**
     * Number of trailing login characters that getCTN keeps after the "+992" prefix.
     */
    private static final int PHONE_LENGTH = 9;
    /**
     * Cap on the contact text length while a phone reply type is checked; "+992" plus nine
     * characters is exactly 13.
     */
    private static final int MAX_PHONE_LENGTH = 13;

    protected EditText edText;
    protected EditText edContactText;
    protected EditText edName;
    protected CheckBox chCall;
    protected CheckBox chSms;
    protected CheckBox chEmail;
    /**
     * Shared by all three reply checkboxes so that one of them stays checked.
     */
    protected CheckBoxGroup checkBoxGroup = new CheckBoxGroup();
    /**
     * Maps each reply checkbox id to the reply value sent in the request; onCreateView fills it
     * before any checkbox can be clicked.
     */
    protected HashMap<Integer, String> replyTypes = new HashMap<Integer, String>();
    protected Button btnSendFeedback;

    /**
     * Kept so the send listener can hide the keyboard from the inflated layout.
     */
    View root;
    private TextView mParentTitle;
    private TextView mCardTitle;
    protected FrameLayout mProgressBar;
    protected ImageView mCircle;
    protected Animation mRotation;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.feedback_email_fragment, container, false);
        // initUI must run first, because every field used below is looked up there.
        initUI(root);
        // Call is the default reply type, so the contact field starts as phone input with the
        // phone hint.
        edContactText.setInputType(InputType.TYPE_CLASS_PHONE);
        edContactText.setHint(Util.getString(R.string.your_phone));
        // This box is checked before the group adds its listener, so the group's input-type
        // switching does not run here.
        chCall.setChecked(true);
        replyTypes.put(R.id.feedback_type_call, REPLY_TYPE_CALLBACK);
        replyTypes.put(R.id.feedback_type_sms, REPLY_TYPE_SMS);
        replyTypes.put(R.id.feedback_type_email, REPLY_TYPE_EMAIL);
        checkBoxGroup.add(chCall);
        checkBoxGroup.add(chSms);
        checkBoxGroup.add(chEmail);
        edContactText.addTextChangedListener(textWatcher);
        btnSendFeedback.setEnabled(true);
        btnSendFeedback.setOnClickListener(sendFeedbackListener);

        mParentTitle = (TextView) root.findViewById(android.R.id.text1);
        mCardTitle  = (TextView) root.findViewById(android.R.id.text2);

        // Menu ids -18 and -15 supply the titles when the static menu has them; the string
        // resources are the fallback.
        setTitleByMenuId(mParentTitle, -18, R.string.navigation_feedback);
        setTitleByMenuId(mCardTitle, -15, R.string.feedback_email_title);

        return root;
    }

    /**
     * Builds the prefilled phone value. The login tail is added only when subscriberData succeeded
     * and the login has at least nine characters: a 12-character login gives "+992" plus its last
     * nine characters, 13 in all. Otherwise only "+992" is returned and the user types the rest.
     */
    protected String getCTN() {
        String login = Util.stripDigits(Storage.getInstance().getLogin());
        if (!TextUtils.isEmpty(login) && login.length() - PHONE_LENGTH >= 0 &&
                XCellApplication.subscriberData != null && XCellApplication.subscriberData.isSuccess()) {
            return "+992" + login.substring(login.length() - PHONE_LENGTH);
        } else {
            return "+992";
        }
    }

    /**
     * Returns the profile email from subscriberData, or "" when there is no successful subscriber
     * data; getName below follows the same pattern for the user name.
     */
    protected String getEmail() {
        if (XCellApplication.subscriberData == null || !XCellApplication.subscriberData.isSuccess())
            return "";
        UserInfoWrapper uiw = UserInfoWrapper.newInstance(XCellApplication.subscriberData);
        uiw.prepare();
        return uiw.getEmail();
    }

    protected String getName() {
        if (XCellApplication.subscriberData == null || !XCellApplication.subscriberData.isSuccess())
            return "";
        UserInfoWrapper uiw = UserInfoWrapper.newInstance(XCellApplication.subscriberData);
        uiw.prepare();
        return uiw.getUserName();
    }

    /**
     * Uses the static menu item's title when Storage holds that item, and the given string
     * resource otherwise. Any exception from the fallback is swallowed, so the view keeps its
     * current text.
     */
    protected void setTitleByMenuId(TextView textView, int menuid, int titleId) {
        String actualTitle = "";
        final StaticMenu menu = Storage.getInstance().getStaticMenu();
        if (menu != null) {
            final MenuItem menuItem = menu.findById(menuid);
            if (menuItem != null) {
                actualTitle = menuItem.getTitle().toString();
                textView.setText(actualTitle);
                return;
            }
        }
        try {
            actualTitle = Util.getString(titleId);
            textView.setText(actualTitle);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the fields on each resume, so edits made before leaving the screen are replaced.
        setValues();
    }

    protected void setValues() {
        // The fields stay editable only when there is no successful subscriber data; once profile
        // data is present, the prefilled contact and name are locked.
        boolean enabled = XCellApplication.subscriberData == null || !XCellApplication.subscriberData.isSuccess();

        if(edContactText != null) {
            // The prefill follows the checked box: an email reply gets the profile email, and the
            // other types get getCTN.
            edContactText.setText(chEmail.isChecked() ? getEmail() : getCTN());

            // Places the cursor after the prefilled text.
            edContactText.setSelection(edContactText.getText().toString().length());
            edContactText.setEnabled(enabled);
        }

        if(edName != null) {
            edName.setText(getName());

            edName.setSelection(edName.getText().toString().length());
            edName.setEnabled(enabled);
        }
    }

    private boolean isEmpty(EditText editText){
        return TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Logs the screen-open event under the path of menu item -15, then looks up the views and
     * prepares an endlessly repeating rotation for the progress indicator.
     */
    private void initUI(View root){
        final MenuItem menuItem = getMenuItem(-15);
        if (menuItem != null) {
            LogDB.storeEvent(String.format("offline:/%s", menuItem.getGAPath("")), "");
        }

        edText = (EditText) root.findViewById(R.id.text_ed);
        edContactText = (EditText) root.findViewById(R.id.contact_text);
        edName = (EditText)root.findViewById(R.id.name_subscriber);

        chCall = (CheckBox) root.findViewById(R.id.feedback_type_call);
        chSms =  (CheckBox) root.findViewById(R.id.feedback_type_sms);
        chEmail = (CheckBox) root.findViewById(R.id.feedback_type_email);

        btnSendFeedback = (Button) root.findViewById(R.id.send_feedback);

        mProgressBar = (FrameLayout) root.findViewById(R.id.progressBar);
        mCircle = (ImageView) root.findViewById(R.id.circle);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
    }

    protected View.OnClickListener sendFeedbackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UiUtils.hideKeyboard(root);

            // The checks run in order and stop at the first failure, each with its own dialog.
            // Name and message must be non-empty; then the contact must be a valid email when
            // email is checked, or match Patterns.PHONE when SMS or call is checked.
            if (isEmpty(edName) || isEmpty(edText)) {
                DialogUtils.showSimpleDialogOk(getActivity(), R.string.feedback_empty_error);
                return;
            }

            if (chEmail.isChecked() && !Util.isValidEmail(edContactText.getText().toString())) {
                DialogUtils.showSimpleDialogOk(getActivity(), R.string.email_format_error);
                return;
            }
            if ((chSms.isChecked() || chCall.isChecked())
                    && !Patterns.PHONE.matcher(edContactText.getText().toString()).matches()) {
                DialogUtils.showSimpleDialogOk(getActivity(), R.string.phone_empty_error);
                return;
            }

            // The group keeps one box checked, so getChecked is not null here and the id maps to
            // one of the three reply values.
            String replyType = replyTypes.get(checkBoxGroup.getChecked().getId());

            // The progress view stays up until resultListener hides it, for success and error
            // alike.
            showLoading();
            sendFeedback(replyType, resultListener);
        }
    };

    /**
     * Cancels and drops the current rotation; showLoading builds a new one each time, so the pair
     * can repeat for every send.
     */
    protected void hideLoading()  {
        if (mRotation != null) {
            mRotation.cancel();
            mRotation = null;
        }

        mProgressBar.setVisibility(View.GONE);
    }

    protected void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        mRotation.setRepeatCount(Animation.INFINITE);
        mCircle.startAnimation(mRotation);
    }

    /**
     * With backToMain, both pressing OK and cancelling the dialog broadcast the home action before
     * dismissing. Without it, a plain OK dialog is shown and the form stays open.
     */
    private void showDialog(final String message, final boolean backToMain) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                if (backToMain) {
                    showHome();
                }
                di.dismiss();
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                if (backToMain) {
                    showHome();
                }
                di.dismiss();
            }
        };
        if (backToMain) {
            DialogUtils.showSimpleDialogOk(getActivity(), message, okListener, cancelListener);
        } else {
            DialogUtils.showSimpleDialogOk(getActivity(), message);
        }
    }

    private void showHome() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it.
        Intent intent = new Intent("com.evsario.odp.ACTION_HOME");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void checkContent() {
        if(!isEmpty(edText) && !isEmpty(edName) && isContactTextValid())
            btnSendFeedback.setEnabled(true);
        else
            btnSendFeedback.setEnabled(false);
    }

    private boolean isContactTextValid() {
        return !isEmpty(edContactText) &&
                ((chSms.isChecked() || chCall.isChecked()) && Patterns.PHONE.matcher(edContactText.getText().toString()).matches()) ||
                (chEmail.isChecked() && !isEmpty(edContactText) && Util.isValidEmail(edContactText.getText().toString()));
    }

    protected final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While a phone type is checked, text over 13 characters is cut to its first 13; a
            // pasted 15-digit string keeps digits 1 to 13. The setText call fires this watcher
            // again, but the length is then at most 13, so it does not loop.
            if ((edContactText.getText().length() > MAX_PHONE_LENGTH) && !chEmail.isChecked()) {
                edContactText.setText(edContactText.getText().subSequence(0, MAX_PHONE_LENGTH));
                edContactText.setSelection(edContactText.getText().toString().length());
            }
        }
    };

    /**
     * Callback for sendFeedback. onComplete gets the text to show on success; onError gets a
     * message and a code: 1000 for no network or a failed request, 1001 for an unreadable
     * response.
     */
    protected interface ResultListener {
        void onComplete(String result);
        void onError(String error, int errorCode);
    }

    // Keeps exactly one of the reply type checkboxes checked
    private class CheckBoxGroup {
        private final HashSet<CheckBox> checkBoxes = new HashSet<CheckBox>();

        public void add(CheckBox checkBox) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setOnCheckedChangeListener(checkListener);
            checkBoxes.add(checkBox);
        }

        /**
         * Unchecking a box is undone so that one box always stays checked, and the listener is
         * detached during setChecked so the change does not call it again. Checking a box unchecks
         * every other box the same way, then sets the contact field's input type and hint for the
         * new reply type.
         */
        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(checkListener);
                } else {
                    for (CheckBox checkBox: checkBoxes) {
                        checkBox.setOnCheckedChangeListener(null);
                        if (buttonView.getId() == checkBox.getId()) {
                            checkBox.setChecked(isChecked);
                        } else {
                            checkBox.setChecked(!isChecked);
                        }
                        checkBox.setOnCheckedChangeListener(checkListener);
                    }

                    String replyType = replyTypes.get(checkBoxGroup.getChecked().getId());
                    int oldIntype = edContactText.getInputType();
                    if(replyType.equalsIgnoreCase(REPLY_TYPE_EMAIL)) {
                        edContactText.setInputType(InputType.TYPE_CLASS_TEXT);
                        edContactText.setHint(Util.getString(R.string.your_email));
                    } else {
                        edContactText.setInputType(InputType.TYPE_CLASS_PHONE);
                        edContactText.setHint(Util.getString(R.string.your_phone));
                    }

                    // The contact text is replaced only when the input type actually changes.
                    // Going from call to SMS keeps a typed number, while going to or from email
                    // swaps in the profile email or getCTN.
                    if(oldIntype != edContactText.getInputType()) {
                        edContactText.setText("");

                        if(edContactText.getInputType() == InputType.TYPE_CLASS_PHONE)
                            edContactText.setText(getCTN());
                        else
                            edContactText.setText(getEmail());
                    }
                    edContactText.setSelection(edContactText.getText().toString().length());
                }
            }
        };

        /**
         * Returns the checked box. If several were checked, the last one met in HashSet order
         * wins; null comes back when none is checked.
         */
        public CheckBox getChecked() {
            CheckBox checkedBox = null;
            for (CheckBox checkBox: checkBoxes) {
                if (checkBox.isChecked()) {
                    checkedBox = checkBox;
                }
            }

            return checkedBox;
        }
    }

    /**
     * Without a network, onError is called at once with code 1000 and no request is made.
     */
    public void sendFeedback(String replyType, final ResultListener listener) {
        if (!Android.isNetworkAvailable()) {
            if (listener != null) {
                listener.onError(Util.getString(R.string.network_not_available), 1000);
            }
            return;
        }

        FutureCallback<Response<Document>> func = new FutureCallback<Response<Document>>() {
            @Override
            public void onCompleted(Exception ex, Response<Document> response) {
                L.e("xcell: HelpEmail.onCompleted:......................................");
                // A failed request is reported the same way as no network, with code 1000.
                if (ex != null) {
                    L.e("xcell: HelpEmail.onCompleted: exception: " + ex.getMessage());

                    if (listener != null) {
                        listener.onError(Util.getString(R.string.network_not_available), 1000);
                    }

                    return;
                }

                L.e("xcell: HelpEmail.xml: " + Util.documentToString(response.getResult()));
                try {
                    // Reads the first "error" element of the response root and passes its
                    // description to onComplete. A missing element or any other parsing exception
                    // ends in onError with code 1001.
                    Element rootNode = response.getResult().getDocumentElement();
                    com.evsario.odp.cabinet.Error error = new com.evsario.odp.cabinet.Error(
                            (Element) rootNode.getElementsByTagName("error").item(0));
                    if (listener != null) {
                        listener.onComplete(error.getErrorDescription());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = Util.getString(R.string.service_is_not_available);

                    if (listener != null) {
                        listener.onError(message, 1001);
                    }

                    L.e("xcell: HelpEmail.onCompleted: ex1: " + e.getMessage());
                    return;
                }
            }
        };

        String email;
        String phone;
        // The contact text goes into exactly one of phone and email, chosen by reply type; the
        // other parameter is sent empty.
        if (replyType.equalsIgnoreCase(REPLY_TYPE_EMAIL)) {
            phone = "";
            email = edContactText.getText().toString();
        } else {
            phone = edContactText.getText().toString();
            email = "";
        }
        // Uses the same "offline:/" path as the event logged in initUI, or stays empty when menu
        // item -15 is not found.
        String gaPath = "";
        final MenuItem menuItem = getMenuItem(-15);
        if (menuItem != null) {
            gaPath = String.format("offline:/%s", menuItem.getGAPath(""));
        }
        UrlCreator urlCreator = new UrlCreator("HelpEmail");
        urlCreator.addParam("region", Storage.getInstance().getSelectedRegionCode());
        urlCreator.addParam("subject", "");
        urlCreator.addParam("phone", phone);
        urlCreator.addParam("name", edName.getText().toString());
        urlCreator.addParam("text", edText.getText().toString());
        urlCreator.addParam("email", email);
        urlCreator.addParam("reply", replyType);
        urlCreator.addParam("path", gaPath);

        String url = urlCreator.getUrl();

        // The request runs asynchronously; func receives the parsed XML document or the exception.
        Ion.with(XCellApplication.getInstance()).load(url)
                .as(new DocumentParser())
                .withResponse()
                .setCallback(func);
    }

    /**
     * Both branches hide the progress view. Success returns to home after the dialog; an error
     * leaves the form filled so the user can retry.
     */
    protected ResultListener resultListener = new ResultListener() {
        @Override
        public void onComplete(String result) {
            hideLoading();
            showDialog(result, true);
        }

        @Override
        public void onError(String error, int errorCode) {
            hideLoading();
            showDialog(error, false);
        }
    };

    /**
     * Looks the item up in the operator's static menu and returns null when the operator, its menu
     * or the item is missing.
     */
    protected MenuItem getMenuItem(int id) {
        final OperatorItem operatorItem = Storage.getInstance().getOperator();
        if (operatorItem == null) {
            return null;
        }

        final StaticMenu staticMenu = operatorItem.getMenu();
        if (staticMenu == null) {
            return null;
        }
        if (staticMenu != null) {
            return staticMenu.findById(id);
        }
        return null;
    }
}
