/*
 * Shows a form for ordering a callback, pre-filled with the subscriber's number, and sends that
 * number to the HelpCallback service. A click checks the field against Patterns.PHONE, shows a
 * spinning progress overlay and calls orderCallback, which checks connectivity, builds the request
 * URL and loads it asynchronously with Ion as an XML Document. The parsed reply or failure goes to
 * resultListener, which hides the overlay and shows a dialog. Only the success dialog broadcasts
 * the home action when it is confirmed or cancelled. Menu item -17 supplies the analytics path
 * used both for the view event and for the request.
 */
package com.evsario.xcell.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.parser.DocumentParser;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.evsario.odp.cabinet.Error;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.ussdmenu.data.MenuItem;
import com.evsario.ussdmenu.data.OperatorItem;
import com.evsario.ussdmenu.data.Requestu421allback;
import com.evsario.ussdmenu.data.StaticMenu;
import com.evsario.util.DialogUtils;
import com.evsario.util.UiUtils;
import com.evsario.util.UrlCreator;
import com.evsario.util.Util;
import com.evsario.utils.Android;
import com.evsario.utils.L;
import com.evsario.xcell.XCellApplication;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.regex.Matcher;

import tj.tcell.odp.R;

public class HelpCallbackFragment extends BaseFragment {
    public static final String TAG = HelpCallbackFragment.class.getName();

    protected Button btnOrderCallback;
    protected FrameLayout mProgressBar;
    protected ImageView mCircle;
    protected Animation mRotation;
    protected View rootView;

    protected EditText edContactText;
    private TextView mParentTitle;
    private TextView mCardTitle;
    /**
     * The number of trailing characters taken from the login when building the pre-filled number.
     */
    private static final int PHONE_LENGTH = 9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_callback, container, false);
        initRootView();

        // Records a view event under the same "offline:/" path that orderCallback sends as the
        // path parameter; nothing is logged if the operator menu lacks item -17.
        MenuItem item = getMenuItem(-17);
        if(item != null) {
            LogDB.storeEvent(String.format("offline:/%s", item.getGAPath("")), "");
        }
        return rootView;
    }

    protected void initRootView() {
        edContactText = (EditText) rootView.findViewById(R.id.contact_text);
        btnOrderCallback = (Button) rootView.findViewById(R.id.order_callback);
        mProgressBar = (FrameLayout) rootView.findViewById(R.id.progressBar);
        mCircle = (ImageView) rootView.findViewById(R.id.circle);
        mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        // Infinite repeat keeps the circle spinning until hideLoading cancels the animation.
        mRotation.setRepeatCount(Animation.INFINITE);

        mParentTitle = (TextView) rootView.findViewById(android.R.id.text1);
        mCardTitle = (TextView) rootView.findViewById(android.R.id.text2);

        edContactText.setText(getCTN());
        // Puts the cursor after the pre-filled text so the user can keep typing at the end.
        edContactText.setSelection(edContactText.getText().toString().length());

        btnOrderCallback.setEnabled(true);
        btnOrderCallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown before validation, so the failure branch below must hide it
                // again.
                showLoading();
                UiUtils.hideKeyboard(v);

                String text = edContactText.getText().toString();
                Matcher matcher = Patterns.PHONE.matcher(text);
                // matches() requires the whole text to fit the pattern, not just part of it; on
                // failure no request is sent and an error dialog is shown instead.
                if(!matcher.matches()) {
                    hideLoading();
                    DialogUtils.showSimpleDialogOk(getActivity(), R.string.phone_empty_error);
                    return;
                }

                // The result comes back asynchronously through resultListener, which hides the
                // overlay.
                orderCallback(edContactText.getText().toString(), resultListener);
            }
        });

        // Titles come from the static menu items -18 and -17; if the menu or item is absent, the
        // TextView is left unchanged.
        setTitleByMenuId(mParentTitle, -18, R.string.navigation_feedback);
        setTitleByMenuId(mCardTitle, -17, R.string.order_callback_title);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the number on every resume, so anything typed before the fragment was paused is
        // replaced by the current value from getCTN.
        setValues();

    }

    protected void setValues() {
        if (edContactText != null) {
            edContactText.setText(getCTN());
            edContactText.setSelection(edContactText.getText().toString().length());
        }
    }

    protected void setTitleByMenuId(TextView tv, int id, int defTitle) {
        Storage storage=Storage.getInstance();
        StaticMenu menu=storage.getStaticMenu();
        if(menu!=null){
            MenuItem item=menu.findById(id);
            if(item!=null){
                tv.setText(item.getTitle());
            }
        }
    }

    /**
     * Both outcomes hide the overlay first and then show the message; the boolean decides whether
     * the dialog navigates home afterwards.
     */
    protected ResultListener resultListener = new ResultListener() {
        @Override
        public void onComplete(String message) {
            hideLoading();
            showDialog(message, true);
        }

        @Override
        public void onError(String message) {
            hideLoading();
            showDialog(message, false);
        }
    };

    protected void hideLoading() {
        // The animation is cancelled and cleared so the next showLoading loads and starts a fresh
        // one.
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

    private void showDialog(String message, boolean isSuccess) {
        // The reply can arrive after the fragment is detached, and then no dialog is shown.
        if (getActivity() == null) {
            return;
        }
        DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showHome();
                dialog.dismiss();
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showHome();
                dialog.dismiss();
            }
        };


        // After success, either OK or cancelling the dialog sends the user home; an error dialog
        // just closes, leaving the form open for another try.
        if (isSuccess){
            DialogUtils.showSimpleDialogOk(getActivity(), message, okClick, cancelListener);
        }else {
            DialogUtils.showSimpleDialogOk(getActivity(), message);
        }


    }

    private void showHome() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this app get
        // the home action.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evsario.odp.ACTION_HOME"));
    }

    /**
     * Builds the subscriber's number with the +992 prefix from the login,
     * or returns only the prefix if the number is not available
     */
    protected String getCTN(){
        String result= "+992";
        String ctn= Util.stripDigits(Storage.getInstance().getLogin());
        // For example, a stripped login of "992931234567" has 12 characters, so the last 9 give
        // "+992931234567"; a shorter or empty login, or missing or unsuccessful subscriber data,
        // leaves just "+992".
        if (!TextUtils.isEmpty(ctn) && ctn.length()-PHONE_LENGTH>=0 && XCellApplication.subscriberData!=null && XCellApplication.subscriberData.isSuccess()) {
            ctn=ctn.substring(ctn.length()-PHONE_LENGTH);
            String sctn=result+ctn;
            result=sctn;
        }
        return result;
    }

    protected interface ResultListener {
        void onComplete(String message);

        void onError(String message);
    }

    /**
     * The method sends an order to call back services
     *
     * @param phone      number of the subscriber to be called back
     * @param callback callback function for the return of the answer
     */
    private void orderCallback(String phone, final ResultListener callback) {
        // Without a network, no request is built and the callback's onError runs at once with the
        // network message.
        if(!Android.isNetworkAvailable()){
            if(callback != null) {callback.onError(Util.getString(R.string.network_not_available));}
            return;
        }
        FutureCallback<Response<Document>> responseCallback = new FutureCallback<Response<Document>>() {
            @Override
            public void onCompleted(Exception e, Response<Document> result)
            {
                L.e("xcell: HelpCallback.onCompleted:......................................");

                // A non-null exception means the request or its XML parsing failed, and it is
                // reported to the user as no network.
                if (e != null) {
                    L.e("xcell: HelpCallback.onCompleted: exception: " + e.getMessage());
                    if(callback != null) {callback.onError(Util.getString(R.string.network_not_available));}
                    return;
                }

                L.e("xcell: HelpCallback.xml: " + Util.documentToString(result.getResult()));

                try {
                    Element doc = result.getResult().getDocumentElement();
                    // When the root carries an error, the first <error> element's description is
                    // passed to onError; otherwise the reply's text is passed to onComplete.
                    if (Error.hasError(doc)) {
                        Error error = new Error((Element) doc.getElementsByTagName("error").item(0));
                        L.e("xcell: HelpCallback.onCompleted: Error: code:" + error.getCode() + "; message: " + error.getErrorDescription());
                        if(callback != null) {callback.onError(error.getErrorDescription());}
                    } else {
                        Requestu421allback req = new Requestu421allback(result.getResult().getDocumentElement());

                        if(callback != null) {callback.onComplete(req.getText());}
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    if(callback != null) {callback.onError(Util.getString(R.string.service_is_not_available));}
                    L.e("xcell: HelpCallback.onCompleted: ex1: " + e1.getMessage());
                }
            }
        };

        // The path parameter is empty when the operator menu lacks item -17.
        String path;
        MenuItem item = getMenuItem(-17);
        if(item != null) {
            path = String.format("offline:/%s", item.getGAPath(""));
        } else {
            path = "";
        }
        // The request carries the selected region code, the phone text as typed and the analytics
        // path.
        UrlCreator creator = new UrlCreator("HelpCallback")
                .addParam("region", Storage.getInstance().getSelectedRegionCode())
                .addParam("phone", phone)
                .addParam("path", path);
        String url=creator.getUrl();
        // Ion runs the request in the background; responseCallback is invoked when the reply
        // arrives or the request fails.
        Ion.with(XCellApplication.getInstance())
                .load(url)
                .as(new DocumentParser())
                .withResponse()
                .setCallback(responseCallback);
    }/// orderCallback

    /**
     * The text change listener in the edit box for contact information
     */
    protected final TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Reads the field rather than the Editable argument; the button is enabled only while
            // the whole text matches Patterns.PHONE.
            String value = edContactText.getText().toString();
            Matcher matcher = Patterns.PHONE.matcher(value);
            btnOrderCallback.setEnabled(matcher.matches());
        }
    };

    /** Obtaining the specified element (ID)
     *
     * @param menuid - element id
     *
     * @return the desired item or null if it is not found
     */
    protected MenuItem getMenuItem(int menuid) {
        Storage storage = Storage.getInstance();
        OperatorItem operator = storage.getOperator();
        // Returns null when there is no operator or the operator has no menu, so callers must
        // check for null.
        if (operator == null) return null;
        StaticMenu menu = operator.getMenu();
        if (menu == null) return null;
        return (menu != null) ? menu.findById(menuid) : null;
    }/// getMenuItem
}
