/*
 * Builds the "lkBalance" cabinet request from the CTN value, the password and the selected
 * language. BaseCabinetLoader encrypts these, fetches the response and decodes it into a string.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

import java.util.List;

public class BalanceRequestLoader extends BaseCabinetLoader {
    private static final String TAG = BalanceRequestLoader.class.getSimpleName();

    private String mCTN;
    private String mPassword;

    private static final long FIVE_MINUTES = 5 * 60 * 1000;

    public BalanceRequestLoader(Context context, String ctn, String password) {
        super(context);
        mCTN = ctn;
        mPassword = password;
    }

    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<>("u", mCTN));
        params.add(new Pair<>("p", mPassword));
        // The language is read from Storage when the request is built in the background, not when
        // the loader is created.
        params.add(new Pair<>("lang", Storage.getInstance().getSelectedLanguage()));
    }

    @Override
    protected String getAction() {
        return "lkBalance";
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
