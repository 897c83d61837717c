/*
 * Routes link opening: a URL containing an "&openinsideapp" marker, in any letter case, has the
 * marker removed and is sent as a local broadcast for display inside the app. Any other URL goes
 * to the base helper. One instance is created lazily and reused.
 */
package com.evsario.odp.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evsario.utils.L;
import com.evsario.xcell.ODPMainScreen;
import com.evsario.xcell.fragments.BaseUiHelper;

public class UIHelper extends BaseUiHelper {
	private static UIHelper instance;

	public static UIHelper getInstance() {
		if (instance == null) {
			instance = new UIHelper();
		}
		return instance;
	}

	@Override
	public void openLink(Context context, String url) {
		// check if contains &openinsideapp
		if (url.trim().toLowerCase().contains("&openinsideapp")) {
			L.e("xcell: UIHelper.openLink: contains &openinsideapp: " + url);
			// The (?i) flag removes the marker whatever its case, matching the lowercase check
			// above; for example "page?id=1&OpenInsideApp" becomes "page?id=1".
			url = url.replaceAll("(?i)&openinsideapp", "");
			Intent intent = new Intent(context, ODPMainScreen.class);
			intent.setAction("com.evsario.odp.ACTION_SHOW_URL_INTERNAL");
			intent.putExtra("DATA", url);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			return;
		}
		super.openLink(context, url);
	};
}
