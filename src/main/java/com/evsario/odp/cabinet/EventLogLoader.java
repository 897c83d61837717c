/*
 * Describes the service-log request for the base cabinet loader: the lkServiceLog action, the
 * login, password and language parameters, and a null cache key.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

import java.util.List;

public class EventLogLoader extends BaseCabinetLoader {

    private static final String TAG = EventLogLoader.class.getSimpleName();

    private String mCTN;
    private String mPassword;
    private int mCount;

    public EventLogLoader(Context context, String aCTN, String aPassword, int aCount) {
        super(context);
        mCTN = aCTN;
        mPassword = aPassword;
        mCount = aCount;
    }

    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<String, String>("u", mCTN));
        params.add(new Pair<String, String>("p",  mPassword));
        params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));
        // count is sent only when positive, so zero or a negative value omits the parameter
        // entirely. For example, 20 adds count=20.
        if( mCount > 0 ){
            params.add(new Pair<String, String>("count", Integer.toString(mCount)));
        }
    }

    @Override
    protected String getAction() {
        return "lkServiceLog";
    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
