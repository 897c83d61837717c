/*
 * Loads the subscriber's personal info through the lkPersonal action, wrapping the base loader
 * with a five-minute file cache. loadInBackground serves the cached reply under the fixed key
 * userinfo.key when allowed, and otherwise fetches fresh data and stores it.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.utils.Android;

import java.util.List;

public class InfoRequestLoader extends BaseCabinetLoader {

    private static final String TAG = InfoRequestLoader.class.getSimpleName();

    /**
     * 1000 * 60 * 5 = 300000 ms.
     */
    private static final long FIVE_MINUTES = 1000 * 60 * 5;

    private String mCTN;
    private String mPassword;
    private boolean mForceLoad;

    public InfoRequestLoader(Context context, String aCTN, String aPassword, boolean aForceLoad) {
        super(context);
        mCTN = aCTN;
        mPassword = aPassword;
        mForceLoad = aForceLoad;
    }

    @Override
    protected void getParameters(List<Pair<String, String>> params) {
        params.add(new Pair<String, String>("u", mCTN));
        params.add(new Pair<String, String>("p",  mPassword));
        params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));
        params.add(new Pair<String, String>("reg", Storage.getInstance().getSelectedRegionCode()));
    }

    @Override
    public String loadInBackground() {

        // берем из кэша, если сеть есть, обновление не запрошено и кэш не пуст
        byte[] toReturn = FileCache.getContent(getCacheKey());
        // The cache is used only when Android.getNetworkType() is non-zero, mForceLoad is false
        // and cached content exists. Any other case falls through to a network load.
        if( Android.getNetworkType() != 0 && ! mForceLoad && toReturn != null){
            if( toReturn != null ){
                return new String(toReturn);
            }else
                return null;
        }else{

            String responseText = super.loadInBackground();
            if( responseText != null ){
            	// Only non-null replies are cached, stamped to expire 300000 ms after now, so a
            	// failed load leaves the previous cache content in place.
            	FileCache.setContent(getCacheKey(), responseText.getBytes(), System.currentTimeMillis()+FIVE_MINUTES);
            }
            return responseText;
        }
    }

    @Override
    protected String getAction() {
        return "lkPersonal";
    }

    @Override
    protected String getCacheKey() {
        return "userinfo.key";
    }
}
