/*
 * Loads an ODP result through PlatformNewVerDataLoader on a loader background thread, and forces a
 * new load every time the loader starts.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.evsario.odp.data.api.PlatformNewVerDataLoader;
import com.evsario.ussdmenu.data.ODP;

public class PlatformNewVerLoader extends AsyncTaskLoader<ODP> {
  public static final String TAG = "xcell.PlatformNewVerLoader";

  PlatformNewVerDataLoader dataLoader;

  public PlatformNewVerLoader(final Context context) {
    super ( context );

    // One data loader is made per instance and reused for every reload.
    dataLoader = new PlatformNewVerDataLoader ();
  }

  @Override
  public ODP loadInBackground() {
    // Whatever the data loader returns, null included, is delivered to the loader's callbacks
    // unchanged.
    ODP result = dataLoader.load ();

    return result;
  }

  @Override
  protected void onStartLoading () {
    super.onStartLoading ();
    // For we always want to load data when loader is created
    forceLoad ();
  }
}
