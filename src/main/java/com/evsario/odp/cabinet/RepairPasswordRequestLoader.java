/*
 * Requests password recovery through BaseCabinetLoader with action "lkURecPwdByEmail" and a null
 * cache key. It sends the phone number and one-time code given to the constructor, plus the region
 * code and language selected in Storage.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

public class RepairPasswordRequestLoader extends BaseCabinetLoader {

    private String mPhoneNumber;
    private String mOtp;

    public RepairPasswordRequestLoader(final Context context, final String phoneNumber, final String Otp) {
        super(context);

        this.mPhoneNumber = phoneNumber;
        this.mOtp = Otp;
    }

    @Override
    protected void getParameters(java.util.List<Pair<String, String>> _out) {
        _out.add(new Pair("ctn", mPhoneNumber));
        _out.add(new Pair("otp", mOtp));
        _out.add(new Pair("reg",  Storage.getInstance().getSelectedRegionCode()));
        _out.add(new Pair("lang", Storage.getInstance().getSelectedLanguage()));
    }

    @Override
    protected String getAction() {
        return "lkURecPwdByEmail";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }


}
