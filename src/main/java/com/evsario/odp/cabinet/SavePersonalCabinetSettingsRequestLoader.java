/*
 * Builds the lkUConfSet request: login, password, current language and two boolean settings, plus
 * a one-time password when Storage holds one.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.evsario.odp.data.Storage;

import java.util.List;

public class SavePersonalCabinetSettingsRequestLoader extends BaseCabinetLoader {
private String mCTN;
private String mPassword;
private boolean mPponly;
private boolean mAnydev;

public SavePersonalCabinetSettingsRequestLoader(Context context,
		final String CTN, final String Password, boolean Pponly, boolean Anydev) {
	super(context);

	mCTN = CTN;
	mPassword = Password;
	mPponly = Pponly;
	mAnydev = Anydev;
}

@Override
protected String getCacheKey() {
	return null;
}

@Override
protected void getParameters(List<Pair<String, String>> params) {
	params.add(new Pair<String, String>("u", mCTN));
	params.add(new Pair<String, String>("p", mPassword));
	// The language is read from Storage each time parameters are built, not fixed in the
	// constructor.
	params.add(new Pair<String, String>("lang", Storage.getInstance()
			.getSelectedLanguage()));
	// Booleans are sent as "1" or "0".
	params.add(new Pair<String, String>("pponly", mPponly ? "1" : "0"));
	params.add(new Pair<String, String>("anydev", mAnydev ? "1" : "0"));

	String otp = Storage.getInstance().getOneTimePassword();
	// TextUtils.isEmpty is true for null and "", so in both cases the otp parameter is left out
	// rather than sent empty.
	if(!TextUtils.isEmpty(otp))
		params.add(new Pair<String, String>("otp", otp));
}

@Override
protected String getAction() {
	return "lkUConfSet";
}

}
