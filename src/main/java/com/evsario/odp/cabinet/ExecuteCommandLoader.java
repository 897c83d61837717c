/*
 * Describes a command-execution request for the base cabinet loader under the lkService action. It
 * sends login, password, language, the command and its description, and returns null as the cache
 * key.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

import java.util.List;

public class ExecuteCommandLoader extends BaseCabinetLoader {

    private static final String TAG = ExecuteCommandLoader.class.getSimpleName();

    private String mCTN;
    private String mPassword;
    private String mCommand;
    private String mDesc;

    /**
     * Values are stored exactly as given and passed on unchanged to the parameter list.
     */
    public ExecuteCommandLoader(Context context, String aCTN, String aPassword, String aCommand, String aDesc) {
        super(context);
        mCTN = aCTN;
        mPassword = aPassword;
        mCommand = aCommand;
        mDesc = aDesc;
    }

    /**
     * These five parameters, in this order, match those ExecuteCommandTask builds for the same
     * lkService service.
     */
    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<String, String>("u", mCTN));
        params.add(new Pair<String, String>("p",  mPassword));
        params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));
        params.add(new Pair<String, String>("cmd", mCommand));
        params.add(new Pair<String, String>("desc", mDesc));
    }

    @Override
    protected String getAction() {
        return "lkService";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
