/*
 * Builds request URLs from the Storage base URL, the method name and ".aspx", followed by a
 * URL-encoded query made from parameters collected in a map. Callers chain addParam calls and
 * finish with getUrl.
 */
package com.evsario.odp.data.net;

import com.evsario.odp.data.Storage;
import com.evsario.utils.L;
import com.evsario.utils.ParseUtil;
import com.evsario.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

	public static final String KEY_APP = "app";
	
	private StringBuilder urlBuilder;
	/**
	 * Being a HashMap, the query does not keep the order of the addParam calls, and a repeated key
	 * keeps only its last value.
	 */
	private Map<String, String> params;
	
	private UrlBuilder(String method) {
		urlBuilder = new StringBuilder();
		urlBuilder.append(Storage.getInstance().getBaseUrl()).append(method).append(".aspx");
		params = new HashMap<String, String>();
	}

	public static UrlBuilder newInstance(String method) {
		return new UrlBuilder(method);
	}

	public UrlBuilder addParam(String key, String value) {
		params.put(key, value);
		return this;
	}
	
	public UrlBuilder addParam(String key, Number value) {
		return addParam(key, ParseUtil.stringValue(value));
	}
	

	public UrlBuilder addParam(String key, boolean value) {
		return addParam(key, ParseUtil.stringValue(value));
	}

	/**
	 * Each call appends the query to the same builder, so only the first call on an instance gives
	 * a well-formed URL.
	 */
	public String getUrl() {
		boolean first = true;
		for (String key: params.keySet()) {
			String value = params.get(key);
			if (first) {
				// The first pair follows "?" and the later ones follow "&"; for example u=5 and
				// p=a give base + "register.aspx?u=5&p=a", in map order.
				urlBuilder.append("?");
				first = false;
			} else {
				urlBuilder.append("&");
			}
			
			urlBuilder.append(Util.urlEncode(key)).append("=").append(Util.urlEncode(value));
		}
		L.e("getUrl: " + urlBuilder.toString());
		return urlBuilder.toString();
	}
	
	public UrlBuilder deleteParam(String key) {
		params.remove(key);
		return this;
	}
}
