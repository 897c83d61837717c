/*
 * Builds the "lkconfset" cabinet request. The current password goes under p and the new one under
 * password, together with the CTN value, the selected region code and the language.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

import java.util.List;

public class ChangePasswordRequestLoader extends BaseCabinetLoader {
    private String mCTN;
    private String mOldPassword;
    private String mNewPassword;

    public ChangePasswordRequestLoader(Context context, String ctn, String oldPassword, String newPassword) {
        super(context);
        mCTN = ctn;
        mOldPassword = oldPassword;
        mNewPassword = newPassword;
    }

    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<>("u", mCTN));
        params.add(new Pair<>("p", mOldPassword));
        // Region and language are read from Storage when the request is built, not when the loader
        // is created. A null region code makes the base loader's encoding throw, so the load
        // yields null.
        params.add(new Pair<>("reg", Storage.getInstance().getSelectedRegionCode()));
        params.add(new Pair<>("lang", Storage.getInstance().getSelectedLanguage()));
        params.add(new Pair<>("password", mNewPassword));
    }

    @Override
    protected String getAction() {
        return "lkconfset";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
