/*
 * Sends one service-management request and reports the outcome. The constructor captures the
 * stored login and password along with soc, bnumber and ussd. doInBackground builds a URL whose
 * parameters are encrypted, downloads the reply, and Base64-decodes and decrypts it. onPostExecute
 * parses the decrypted text as SubscriberData, shows a toast, then calls the listener with the
 * success flag. Each step returns null on failure, which ends as the error toast.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

public class ManageServiceTask extends AsyncTask<Void, Void, String> {
	private final static String TAG = ManageServiceTask.class.getCanonicalName ();

	/**
	 * Download timeout in milliseconds, passed to HttpHolder.downloadData.
	 */
	protected final static int TIMEOUT = 5000;

	private Context context;

	private String cnt;
	private String password;
	private String soc;
	private String bnumber;
	private String ussd;

	/**
	 * Receives true only when the reply parsed and reported success.
	 */
	public interface onEndListener {
		void onEnd(boolean success);
	}

	private onEndListener onEnd;

	public ManageServiceTask(final Context context,
							 final String soc,
							 final String bnumber,
							 final String ussd,
							 onEndListener onEnd) {
		super();

		this.context = context;
		this.cnt = Storage.getInstance().getLogin();
		this.password = Storage.getInstance().getPassword();
		this.soc = soc;
		this.bnumber = bnumber;
		this.ussd = ussd;
		this.onEnd = onEnd;
	}

	/**
	 * Produces base URL + "lkserv.aspx?app=<app id>&pl=<platform>&edata=<encrypted parameters>",
	 * with app and edata URL-encoded. The catch is empty because Java always supports UTF-8.
	 */
	private String getRequestUrl() {
		StringBuilder sb = new StringBuilder(Storage.getInstance().getBaseUrl());
		sb.append("lkserv.aspx?");
		try {
			sb.append("app=");
			sb.append(URLEncoder.encode(Storage.getInstance().getAppId(), "utf-8"));
			sb.append("&pl=");
			sb.append(Storage.getInstance().getPlatform());
			sb.append("&edata=");
			sb.append(URLEncoder.encode(getEncodedParams(), "utf-8"));
		} catch (UnsupportedEncodingException ex) {
		}
		return sb.toString();
	}

	/**
	 * u, p and lang are always sent; soc, bnumber and ussd are added only when non-empty, in that
	 * order.
	 */
	private void getParameters(java.util.List<Pair<String, String>> _out) {
		_out.add(new Pair("u", cnt));
		_out.add(new Pair("p", password));
		_out.add(new Pair("lang", Storage.getInstance().getSelectedLanguage()));
		if (!TextUtils.isEmpty(soc))
			_out.add(new Pair("soc", soc));
		if (!TextUtils.isEmpty(bnumber))
			_out.add(new Pair("bnumber", bnumber));
		if (!TextUtils.isEmpty(ussd))
			_out.add(new Pair("ussd", ussd));

	}

	/**
	 * Joins the pairs as key=value with '&', URL-encoding values but not keys. For example,
	 * "u=123&p=pw&lang=en&soc=X" is built first and then encrypted as one string with the key from
	 * getPass and a fixed IV string.
	 */
	private String getEncodedParams() {
		ArrayList<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
		getParameters(list);

		StringBuilder sb = new StringBuilder();
		for(Pair<String,String> item: list) {
			if (sb.length() > 0) sb.append("&");
			try {
				sb.append(item.first);
				sb.append("=");
				sb.append(URLEncoder.encode(item.second, "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
			}
		}
		return Encoder.encode(getPass(), "<ENCRYPTION_IV>", sb.toString());
	}

	/**
	 * The same key feeds both request encryption and reply decryption, so both sides depend on the
	 * current app id.
	 */
	private String getPass() {
		return "<ENCRYPTION_KEY>" + Storage.getInstance().getAppId();
	}

	/**
	 * Returns null without a network connection, after a failed download, or when decoding fails;
	 * onPostExecute then keeps the error message.
	 */
	@Override
	protected String doInBackground(Void... params) {

		if (!Android.isNetworkAvailable()) {
			return null;
		}

		final String requestURL = getRequestUrl();

		byte res[] = null;

		try {
			res = HttpHolder.downloadData(requestURL, TIMEOUT);
		} catch (IOException e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}

		if (res != null) {
			return decode(res);
		} else
			return null;
	}

	@Override
	protected void onPostExecute(String data) {

		// Defaults give the generic error toast and success false unless the reply parses.
		boolean success = false;
		int resId = R.string.service_request_error;

		if (!TextUtils.isEmpty(data)) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();

				// The decrypted text is re-encoded with the platform default charset, and a null
				// input encoding lets the parser detect it.
				parser.setInput(new ByteArrayInputStream(data.getBytes()), null);
				SubscriberData sData = new SubscriberData(parser);

				success = sData.isSuccess();

				// Error code 6 takes priority over the success flag and selects the login message.
				if (sData.getErrorCode() == 6) // login error
					resId = R.string.service_login_error;
				else
					resId = (success) ? R.string.service_request_success : R.string.service_request_error;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// The toast is shown before the listener runs; exceptions thrown by the listener are
		// logged rather than propagated.
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();

		try {
			if (onEnd != null) {
				onEnd.onEnd(success);
			}
		} catch (Exception e) {
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}

	/**
	 * Base64-decodes the raw reply, then decrypts it with the same key and IV used for the
	 * request; malformed Base64 gives null.
	 */
	private String decode(final byte[] value) {

		byte[] decoded = null;
		try {
			decoded = Base64.decode(value);
		} catch (IOException e) {
			return null;
		}

		return Encoder.decode(getPass(), "<ENCRYPTION_IV>", decoded);
	}
}
