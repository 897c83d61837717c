/*
 * Sends the "lkAuthorize" cabinet request. It carries the CTN value, the password, the selected
 * language, an optional one-time code and a save-password flag. BaseCabinetLoader encrypts these
 * parameters, sends them and decodes the reply into a string, or null.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.evsario.odp.data.Storage;

import java.util.List;

public class AuthorizeRequestLoader extends BaseCabinetLoader {
    private static final String TAG = AuthorizeRequestLoader.class.getSimpleName();

    private String mCTN;
    private String mPassword;
    private String mOtp;
    private boolean mSavePwd;

    private static final long FIVE_MINUTES = 5 * 60 * 1000;

    public AuthorizeRequestLoader(Context context, String ctn, String password, String otp, boolean savePwd) {
        super(context);
        mCTN = ctn;
        mPassword = password;
        mOtp = otp;
        mSavePwd = savePwd;
    }

    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<>("u", mCTN));
        params.add(new Pair<>("p", mPassword));
        params.add(new Pair<>("lang", Storage.getInstance().getSelectedLanguage()));
        // The otp pair is added only when a code was given; null and empty both leave it out.
        if (!TextUtils.isEmpty(mOtp)) {
            params.add(new Pair<>("otp", mOtp));
        }
        // The flag is sent as "1" or "0".
        params.add(new Pair<>("savePwd", Integer.toString(mSavePwd ? 1 : 0)));
    }

    @Override
    protected String getAction() {
        return "lkAuthorize";
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    public String loadInBackground() {
        return super.loadInBackground();
    }
}
