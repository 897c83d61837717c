/*
 * Builds a request URL of the form base + action + ".aspx?" with the app id and platform in plain
 * text. addQuery appends further plain pairs right away. addParam pairs are collected separately
 * and only appear when getUrl passes them through Encoder.encode, using the key part plus the app
 * id as password and the IV constant, and then appends the result as "edata". getUrl appends on
 * every call, so pairs added after it come after edata and a second call adds a second edata.
 */
package com.evsario.odp.sync;

import com.evsario.odp.data.Storage;
import com.evsario.utils.Encoder;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CipherUrlCreator {
	private static final String UTF8 = "UTF-8";

	public static final String cryptKeyPartAndroid = "CRYPT_KEY_PART_PLACEHOLDER";
	public static final String cryptIVAndroid = "CRYPT_IV_PLACEHOLDER";

	private final StringBuilder edata = new StringBuilder(64);
	private final StringBuilder sb;

	public CipherUrlCreator(String url, String action) {
		sb = new StringBuilder(url);
		sb.append(action).append(".aspx?");
		sb.append("app=").append(URLEncoder.encode(Storage.getInstance().getAppId()));
		sb.append("&pl=").append(Storage.getInstance().getPlatform());
	}

	public CipherUrlCreator(String action) {
		this(Storage.getInstance().getBaseUrl(), action);
	}

	private String getPass() {
		return cryptKeyPartAndroid + Storage.getInstance().getAppId();
	}

	public String getUrl() {
		sb.append("&edata=").append(URLEncoder.encode(Encoder.encode(getPass(), cryptIVAndroid, edata.toString())));
		return sb.toString();
	}

	public CipherUrlCreator addQuery(String key, String value) {
		sb.append('&').append(URLEncoder.encode(key)).append('=').append(URLEncoder.encode(value));
		return this;
	}

	public CipherUrlCreator addParam(String key, Number value) {
		return addParam(key, String.valueOf(value));
	}

	public CipherUrlCreator addParam(String key, String value) {
		// Each pair starts with "&", so the hidden text begins with "&". For example,
		// addParam("id", 7) adds "&id=7".
		edata.append("&").append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(value));
		return this;
	}

	public static byte[] getSHA256Message(byte[] dataToEncode) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {

		}
		md.reset();
		// The digest is taken over the whole array and is 32 bytes long.
		return md.digest(dataToEncode);
	}
}
