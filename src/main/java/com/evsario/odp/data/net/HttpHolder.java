/*
 * Opens HTTP connections that carry the stored user agent and use the same connect and read
 * timeout. Replies are read either fully into a byte array or handed back as an open stream. Both
 * readers open a body only for a 200 reply, and unwrap it with GZIP when the content type is
 * application/x-gzip.
 */
package com.evsario.odp.data.net;

import android.util.Log;

import com.evsario.odp.data.Storage;
import com.evsario.utils.L;
import com.evsario.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Класс для подключения по HTTP.
 */
public class HttpHolder {
	/**
	 * Thirty seconds in milliseconds, used as both connect and read timeout by the one-argument
	 * downloadData.
	 */
	private static final int DEFAULT_TIMEOUT = 30 * 1000;

	/**
	 * Функция создает и возвращает соединение к серверу вида:
	 * (http://host:port/path?param)
	 */
	public static HttpURLConnection getHttpUrlConnection(String urlString, int timeout) throws IOException {
		URL url = new URL(urlString);
		// The cast relies on the URL being http or https.
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("User-Agent", Storage.getInstance().getUserAgent());
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		return connection;
	}

	public static byte[] downloadData(String urlString) throws IOException {
		return downloadData(urlString, DEFAULT_TIMEOUT);
	}
	
	public static byte[] downloadData(String url, int timeout) throws IOException {
		byte[] data = null;
		InputStream stream = null;
		try {
			L.logtag("xcell", url);
			HttpURLConnection con = getHttpUrlConnection(url, timeout);
			con.connect();
			
			L.logDebug("xcell", "HTTP ResponseCode: " + con.getResponseCode());
			L.logDebug("xcell", "HTTP ContentType: " + con.getContentType());
			L.logDebug("xcell", "HTTP ContentEncoding: " + con.getContentEncoding()); 
			L.logDebug("xcell", "HTTP ContentLength: " + con.getContentLength());
			
			// For any status other than 200, no body stream is opened and stream stays null.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				if (con.getContentType() != null
						&& con.getContentType().equalsIgnoreCase("application/x-gzip")) {
					stream = new GZIPInputStream(con.getInputStream());
				} else {
					stream = con.getInputStream();
				}
			}
			data = Util.readFull(stream);
		} catch (IOException e) {
			L.logtag("xcell", e);
		} finally {
			// Runs on success and on failure, so an opened stream is always closed before
			// returning, and closeStreams is passed null when none was opened.
			Util.closeStreams(stream);
		}
		return data;
	}
	
	/**
	 * Unlike downloadData, this rethrows failures and returns the open stream, which is null for a
	 * non-200 reply, and the caller has to close it.
	 */
	public static InputStream getInputStream(String url, int timeout) throws IOException {
		InputStream stream = null;
		try {
			Log.e("xcell", url);
			HttpURLConnection con = getHttpUrlConnection(url, timeout);
			con.connect();
			
			Log.d("xcell", "HTTP ResponseCode: " + con.getResponseCode());
			Log.d("xcell", "HTTP ContentType: " + con.getContentType());
			Log.d("xcell", "HTTP ContentEncoding: " + con.getContentEncoding()); 
			Log.d("xcell", "HTTP ContentLength: " + con.getContentLength());
			
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				if (con.getContentType() != null
						&& con.getContentType().equalsIgnoreCase("application/x-gzip")) {
					stream = new GZIPInputStream(con.getInputStream());
				} else {
					stream = con.getInputStream();
				}
			}
		} catch (Throwable e) {
			// the stream is handed to the caller, so it is closed only on failure
			Util.closeStreams(stream);
			throw e;
		}
		return stream;
   }
}
