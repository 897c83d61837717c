/*
 * Builds a GET URL for an .aspx endpoint. The base URL and page name are concatenated and the
 * parameters are appended with URL encoding. Each instance starts with the app id, platform,
 * selected language and region code taken from Storage, and callers chain addParam before reading
 * getUrl.
 */
package com.evsario.util;

import android.support.annotation.NonNull;

import com.evsario.odp.data.Storage;
import com.evsario.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlCreator {

    @NonNull
    private final StringBuilder sb;
    private static final String UTF8 = "UTF-8";

    public UrlCreator(@NonNull String baseUrl, @NonNull String s) {
        sb = new StringBuilder(baseUrl);
        // Every parameter, the first included, is prefixed with "&", so the URL looks like base +
        // "page.aspx?&app=...&pl=...".
        sb.append(s).append(".aspx?");

        addParam("app", Storage.getInstance().getAppId());
        addParam("pl", Storage.getInstance().getPlatform());
        addParam("lang", Storage.getInstance().getSelectedLanguage());
        addParam("reg", Storage.getInstance().getSelectedRegionCode());
    }

    public UrlCreator(@NonNull String s) {
        this(Storage.getInstance().getBaseUrl(), s);
    }

    public String getUrl() {
        L.e(sb.toString());
        // Reading the URL does not end the builder, so parameters added afterwards appear in later
        // calls.
        return sb.toString();
    }

    /**
     * URLEncoder uses form encoding, so a space becomes "+" and "&" becomes "%26" in both key and
     * value.
     */
    public UrlCreator addParam(@NonNull String key, @NonNull String value) {
        try {
            sb.append("&")
                    .append(URLEncoder.encode(key, UTF8))
                    .append("=")
                    .append(URLEncoder.encode(value, UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this;
    }

    public UrlCreator addParam(@NonNull String key, @NonNull Number value) {
        // String.valueOf gives Java's own text form, for example 3.5 becomes "3.5" and 7L becomes
        // "7".
        return addParam(key, String.valueOf(value));
    }
}
