/*
 * Requests the PlatformNewVer method with the stored app id, service type, language, platform and
 * region, then reuses the parent's parsing of the XML reply and its storing of the results.
 */
package com.evsario.odp.data.api;

import android.text.TextUtils;

import com.evsario.odp.data.Storage;
import com.evsario.odp.data.net.UrlBuilder;
import com.evsario.ussdmenu.data.ODP;

public class PlatformNewVerDataLoader extends RegisterAppDataLoader {
	private static final String TAG = "xcell.PlatformNewVerDataLoader";
	private static final String METHOD = "PlatformNewVer";

	@Override
	protected String getRequestUrl() {
		return UrlBuilder.newInstance(METHOD)
				.addParam("app", Storage.getInstance().getAppId())
				.addParam("ver", Storage.getInstance().getSelectedTypeOfService())
				.addParam("lang", Storage.getInstance().getSelectedLanguage())
				.addParam("pl", Storage.getInstance().getPlatform())
				.addParam("region", Storage.getInstance().getSelectedRegionCode())
				.getUrl();
	}

	@Override
	public ODP load() {
		// With no stored app id no network call is made and null is returned;
		// RegisterAppDataLoader.handleData is where an app id from the register reply gets stored.
		if (TextUtils.isEmpty(Storage.getInstance().getAppId())) {
			return null;
		}
		return super.load();
	}
	
	@Override
	protected String getTag() {
		return TAG;
	}
}
