/*
 * Describes the lkUSendOTP request for the base cabinet loader, with a null cache key.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

public class GetOtpRequestLoader extends BaseCabinetLoader {

    private String mPhoneNumber;

    public GetOtpRequestLoader(Context aContext, String aPhoneNumber) {
        super(aContext);
        mPhoneNumber = aPhoneNumber;
    }

    @Override
    protected void getParameters(java.util.List<Pair<String, String>> params) {
        // Unlike the other loaders, no login or password is sent. Only the phone number (as ctn),
        // the selected region code and the language go out, the last two read from Storage when
        // the parameters are built.
        params.add(new Pair<String, String>("ctn", mPhoneNumber));
        params.add(new Pair<String, String>("reg", Storage.getInstance().getSelectedRegionCode()));
        params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));
    }

    @Override
    protected String getAction() {
        return "lkUSendOTP";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
