/*
 * Runs one service command off the main thread and reports the outcome to a listener.
 * doInBackground builds an lkService.aspx URL whose edata parameter carries the encrypted query
 * string, downloads the reply, then Base64-decodes and decrypts it. onPostExecute parses the
 * resulting XML as SubscriberData and chooses a success flag and a message. Login and password are
 * read from Storage when the task is constructed, so later changes in Storage don't affect a task
 * already created.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.evsario.odp.data.Storage;
import com.evsario.odp.data.net.HttpHolder;
import com.evsario.utils.Android;
import com.evsario.utils.Base64;
import com.evsario.utils.Encoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

public class ExecuteCommandTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = ExecuteCommandTask.class.getName();

    private Context context;
    private String cnt;
    private String password;
    private String command;
    private String desc;

    private onEndListener onEnd;

    /**
     * Passed to HttpHolder.downloadData as the request timeout.
     */
    private static final int TIMEOUT = 15000;

    public interface onEndListener {
        void onEnd(boolean success, String text);
    }

    public ExecuteCommandTask(Context context, String command, String desc, onEndListener onEnd) {
        this.context = context;
        this.cnt = Storage.getInstance().getLogin();
        this.password = Storage.getInstance().getPassword();
        this.command = command;
        this.desc = desc;
        this.onEnd = onEnd;
    }

    /**
     * Produces base URL + "lkService.aspx?app=<app id>&pl=<platform>&edata=<encrypted params>".
     * The app id and edata are URL-encoded; the platform value is appended as is.
     */
    private String getRequestUrl() {
        StringBuilder sb = new StringBuilder(Storage.getInstance().getBaseUrl());
        sb.append("lkService.aspx?");

        try {
            sb.append("app=").append(URLEncoder.encode(Storage.getInstance().getAppId(), "utf-8"));
            sb.append("&pl=").append(Storage.getInstance().getPlatform());
            sb.append("&edata=").append(URLEncoder.encode(getEncodedParams(), "utf-8"));
        } catch (UnsupportedEncodingException ignore) {
        }

        return sb.toString();
    }

    private void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<String, String>("u", cnt));
        params.add(new Pair<String, String>("p",  password));
        params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));
        params.add(new Pair<String, String>("cmd", command));
        params.add(new Pair<String, String>("desc", desc));
    }

    /**
     * Each value is URL-encoded and the pairs are joined with '&', e.g. u=123&p=pw&lang=... The
     * whole string is then encrypted with getPass() and a fixed IV, and getRequestUrl URL-encodes
     * the result once more.
     */
    private String getEncodedParams() {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        getParameters(params);
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> param : params) {
            if (sb.length() > 0) sb.append("&");
            try {
                sb.append(param.first).append("=").append(URLEncoder.encode(param.second, "UTF-8"));
            } catch (UnsupportedEncodingException ignore) {
            }
        }

        return Encoder.encode(getPass(), "IV Android 123123 9203213", sb.toString());
    }

    /**
     * decode uses this same key, so encryption and decryption both depend on the app id held in
     * Storage at call time.
     */
    private String getPass() {
        return BaseCabinetLoader.cryptKeyPartAndroid + Storage.getInstance().getAppId();
    }

    @Override
    protected String doInBackground(Void... params) {
        // A null result, from no network, an IOException or a null download, makes onPostExecute
        // report the generic request-error message.
        if (!Android.isNetworkAvailable()) return null;
        String url = getRequestUrl();
        byte[] bResponse = null;
        try {
            bResponse = HttpHolder.downloadData(url, TIMEOUT);
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        if (bResponse != null) return decode(bResponse);

        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        Log.d(TAG, String.format("Result: %s", result));

        // Starts from the generic error text with success false; these values stand unless the
        // reply parses.
        String errorDescription = context.getString(R.string.service_request_error);
        boolean success = false;

        if (!TextUtils.isEmpty(result)) {
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(new ByteArrayInputStream(result.getBytes()), null);
                SubscriberData data = new SubscriberData(parser);
                success = data.isSuccess();

                // Message priority: first the server's own error text, then the login-failure
                // string for code LOGIN_FAILED, else the generic success or error string chosen by
                // success.
                if (data.error != null && !TextUtils.isEmpty(data.error.getErrorDescription())) {
                    errorDescription = data.error.getErrorDescription().toString();
                } else if (data.getErrorCode() == Error.LOGIN_FAILED) {
                    errorDescription = context.getString(R.string.service_login_error);
                } else {
                    errorDescription = (success) ? context.getString(R.string.service_request_success) : context.getString(R.string.service_request_error);
                }


            } catch (Exception e) {
                // A parse failure keeps success false and the generic error text set above.
                e.printStackTrace();
            }
        }

        // Listener exceptions are logged rather than propagated out of onPostExecute.
        try {
            if (onEnd != null) {
                onEnd.onEnd(success, errorDescription);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns null when the body isn't valid Base64, which onPostExecute treats the same as no
     * reply.
     */
    private String decode(byte[] data) {
        try {
            data = Base64.decode(data);
        } catch (IOException e) {
            return null;
        }

        return Encoder.decode(getPass(), "IV Android 123123 9203213", data);
    }
}
