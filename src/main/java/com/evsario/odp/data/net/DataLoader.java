/*
 * Template for a network request. load returns null without a network, otherwise asks the subclass
 * for its URL, downloads it through HttpHolder and passes the bytes to the subclass's handleData,
 * all on the calling thread. Any exception on the way is logged and also yields null.
 */
package com.evsario.odp.data.net;

import android.util.Log;

import com.evsario.utils.Android;
import com.evsario.utils.L;

public abstract class DataLoader <T> {
    private static final String CLASS_TAG = "xcell.DataLoader";

    public T load() {
        if (!Android.isNetworkAvailable()) {
            return null;
        }
        T result = null;
        try {
            String requestUrl = getRequestUrl();
            
            L.logDebug(CLASS_TAG, String.format("Request %s", requestUrl));
            
            byte[] data = HttpHolder.downloadData(requestUrl);
            result = handleData(data);
            
        } catch (Exception e) {
        	L.logDebug(CLASS_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    protected String getTag(){
    	return CLASS_TAG;
    }
    
    protected abstract String getRequestUrl();

    protected abstract T handleData(byte[] data);
}
