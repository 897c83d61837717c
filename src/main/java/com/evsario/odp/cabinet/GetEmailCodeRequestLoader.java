/*
 * Describes the lkEmailCode request for the base cabinet loader. It sends login, password,
 * language and the email address, and returns null as the cache key.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

public class GetEmailCodeRequestLoader extends BaseCabinetLoader {

    private String mCTN;
    private String mPassword;
    private String mEmail;

    public GetEmailCodeRequestLoader(Context aContext, String aCTN, String aPassword, String aEMail) {
        super(aContext);
        mCTN = aCTN;
        mPassword = aPassword;
        mEmail = aEMail;
    }

    @Override
    protected void getParameters(java.util.List<Pair<String, String>> params) {
        params.add(new Pair<String, String>("u", mCTN));
        params.add(new Pair<String, String>("p", mPassword));
        params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));
        // The parameter name keeps its mixed case, "EMail", unlike every other parameter name in
        // these loaders.
        params.add(new Pair<String, String>("EMail", mEmail));
    }

    @Override
    protected String getAction() {
        return "lkEmailCode";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
