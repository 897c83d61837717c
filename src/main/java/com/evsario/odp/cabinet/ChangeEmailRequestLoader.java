/*
 * Builds the "lkEmailCheck" cabinet request. It sends the CTN value, the password, the selected
 * language, a code, and the e-mail address under the key EMail.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

import java.util.List;

public class ChangeEmailRequestLoader extends BaseCabinetLoader {
    private String mCTN;
    private String mPassword;
    private String mEmail;
    private String mCode;

    public ChangeEmailRequestLoader(Context context, String ctn, String password, String email, String code) {
        super(context);
        mCTN = ctn;
        mPassword = password;
        mEmail = email;
        mCode = code;
    }

    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<>("u", mCTN));
        params.add(new Pair<>("p", mPassword));
        params.add(new Pair<>("lang", Storage.getInstance().getSelectedLanguage()));
        // All five pairs are always added. A null code or e-mail makes the base loader's URL
        // encoding throw, and the load then yields null.
        params.add(new Pair<>("code", mCode));
        params.add(new Pair<>("EMail", mEmail));
    }

    @Override
    protected String getAction() {
        return "lkEmailCheck";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
