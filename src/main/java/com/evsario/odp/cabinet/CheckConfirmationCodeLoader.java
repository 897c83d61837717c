/*
 * Builds the "lkRegisterEmailCheck" cabinet request with the confirmation code and the language,
 * adding the login and password only when they are non-empty.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.evsario.odp.data.Storage;

import java.util.List;

public class CheckConfirmationCodeLoader extends BaseCabinetLoader {
    private String mLogin;
    private String mPassword;
    private String mConfirmationCode;


    public CheckConfirmationCodeLoader(Context context, String login, String password, String confirmationCode) {
        super(context);
        mPassword = password;
        mLogin = login;
        mConfirmationCode = confirmationCode;
    }

    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        if (!TextUtils.isEmpty(mLogin)) {
            // The login goes under the key ctn here, not u as in the other cabinet loaders.
            params.add(new Pair<>("ctn", mLogin));
        }
        if (!TextUtils.isEmpty(mPassword)) {
            params.add(new Pair<>("p", mPassword));
        }
        params.add(new Pair<>("lang", Storage.getInstance().getSelectedLanguage()));
        // The code is always added. A null code makes URL encoding in the base loader throw, and
        // the load yields null.
        params.add(new Pair<>("code", mConfirmationCode));
    }

    @Override
    protected String getAction() {
        return "lkRegisterEmailCheck";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
