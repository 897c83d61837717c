/*
 * Runs MainUpdater.forceUpdate on a loader background thread each time the loader starts, and
 * delivers no data; callers use only the completion.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.evsario.odp.MainUpdater;

public class MainUpdaterDataLoader extends AsyncTaskLoader<Void> {
	public static final String TAG = "xcell.MainUpdaterDataLoader";

	MainUpdater mainUpdater;

	public MainUpdaterDataLoader(final Context context) {
		super(context);

		// One MainUpdater is created per loader and reused for every reload.
		mainUpdater = new MainUpdater();
	}

	@Override
	public Void loadInBackground() {
		mainUpdater.forceUpdate();

		return null;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();

		// For we always want to load data when loader is created
		forceLoad();
	}
}
