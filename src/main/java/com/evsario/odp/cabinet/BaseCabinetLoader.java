/*
 * Base for the cabinet request loaders: each subclass supplies an action name and its parameter
 * pairs, and this class turns them into one request URL fetched in the background. The pairs are
 * joined as URL-encoded key=value text. That text is encrypted through Encoder with a pass made
 * from a fixed key part plus the app id, and a fixed IV. The result is sent as the URL-encoded
 * edata argument beside app and pl. The downloaded body is Base64-decoded and decrypted with the
 * same pass and IV. The load runs once per loader and yields null when offline, with no app id, or
 * when the download or decoding fails.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.evsario.odp.data.Storage;
import com.evsario.odp.data.net.HttpHolder;
import com.evsario.utils.Android;
import com.evsario.utils.Base64;
import com.evsario.utils.Encoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCabinetLoader extends AsyncTaskLoader<String> {
    private static final String TAG = BaseCabinetLoader.class.getName();
    /**
     * One minute in milliseconds: 1 * 60 * 1000 = 60000.
     */
    private static final int TIMEOUT = 1 * 60 * 1000;

    public static final String cryptKeyPartAndroid = "CRYPT_KEY_PART_PLACEHOLDER";
    public static final String cryptIVAndroid = "IV Android 123123 9203213";

    private boolean mRequested;

    public BaseCabinetLoader(Context context) {
        super(context);
    }

    protected abstract void getParameters(List<Pair<String, String>> params);

    protected abstract String getAction();

    protected abstract String getCacheKey();

    protected String getRequestUrl() {
        // The base URL is used as it is, so the action name follows it directly, for example base
        // + "lkBalance" + ".aspx?".
        StringBuilder sb = new StringBuilder(Storage.getInstance().getBaseUrl());
        sb.append(getAction());
        sb.append(".aspx?");
        try {
            // URLEncoder.encode throws NullPointerException on a null app id. loadInBackground
            // checks for an empty id before building the URL.
            sb.append("app=" + URLEncoder.encode(Storage.getInstance().getAppId(), "utf-8"));
            sb.append("&pl=" + Storage.getInstance().getPlatform());
            sb.append("&edata=" + URLEncoder.encode(getEncodedParams(), "utf-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    /**
     * Encryption and decryption must use the same pass; it is rebuilt from the current app id on
     * each call.
     */
    private String getPass() {
        return cryptKeyPartAndroid + Storage.getInstance().getAppId();
    }

    protected String getEncodedParams() {
        // Pairs are written in the order the subclass adds them.
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        getParameters(params);
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> item : params) {
            // The separator goes before every pair but the first, giving for example
            // u=a&p=b&lang=c.
            if (sb.length() > 0) {
                sb.append("&");
            }
            try {
                sb.append(item.first).
                        append("=").
                        append(URLEncoder.encode(item.second, "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        // The whole query string is encrypted as one piece; getRequestUrl then URL-encodes only
        // the encrypted result.
        return Encoder.encode(getPass(), cryptIVAndroid, sb.toString());
    }

    protected String decode(byte[] encodedData) {

        byte[] bytes;
        try {
            // The body is expected as Base64 text; a decode failure returns null instead of
            // throwing.
            bytes = Base64.decode(encodedData);
        } catch (IOException e) {
            return null;
        }

        return Encoder.decode(getPass(), cryptIVAndroid, bytes);
    }

    @Override
    public String loadInBackground() {
        String result = null;
        // Offline or without an app id, no request is made and result stays null.
        if (Android.isNetworkAvailable() && !TextUtils.isEmpty(Storage.getInstance().getAppId())) {
            byte[] bytes = null;
            try {
                String url = getRequestUrl();
                Log.d(TAG, String.format("Request %s", url));
                // Any exception from building the URL or downloading is logged and leaves bytes
                // null.
                bytes = HttpHolder.downloadData(url, TIMEOUT);
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
            if (bytes != null) {
                Log.d(TAG, "xcell: BaseCabinetLoader.loadInBackground data byte count: " + bytes.length);
                result = decode(bytes);
                Log.d(TAG, "xcell: BaseCabinetLoader.loadInBackground result: " + result);
            }
        }
        return result;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The request is sent once. A host that stops and starts again gets the answer to that
        // request, which the loader manager holds until the host is started.
        if (!mRequested) {
            mRequested = true;
            forceLoad();
        }
    }
}
