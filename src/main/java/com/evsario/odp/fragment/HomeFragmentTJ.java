/*
 * Home screen that adds a user informer block and an auth button. When a login and password are
 * stored but no subscriber data is held yet, it loads personal data in the background. The load
 * runs through an InfoRequestLoader under LOADER_REQUEST_DATA. When it finishes, the loader is
 * destroyed, the informer block is refreshed and the button's visibility is worked out again from
 * XCellApplication.subscriberData.
 */
package com.evsario.odp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evsario.odp.cabinet.InfoRequestLoader;
import com.evsario.odp.data.Storage;
import com.evsario.odp.view.informerblock.UserInformerBlock;
import com.evsario.xcell.XCellApplication;
import com.evsario.xcell.fragments.HomeFragment;

import tj.tcell.odp.R;

public class HomeFragmentTJ extends HomeFragment implements
		LoaderManager.LoaderCallbacks<String> {

	UserInformerBlock userInformerBlock;

	private static final String ARG_CTN = "ctn";
	private static final String ARG_PASSWORD = "pass";
	private static final String ARG_FORCE = "force";
	/**
	 * The same id is used by restartLoader, by destroyLoader and in the LoaderManager callbacks.
	 */
	private static final int LOADER_REQUEST_DATA = 2;

	@Override
	protected void prepareView() {
		userInformerBlock = new UserInformerBlock(getActivity());
		mContent.addView(userInformerBlock.getView());
		// Needs mRoot to contain auth_home_button, because checkAuthBtn uses it without a null
		// check.
		checkAuthBtn();
	}

	@Override
	protected void update() {
		super.update();

		Button authButton = null;
		authButton = (Button) mRoot.findViewById(R.id.auth_home_button);
		if (authButton != null) {
			authButton.setText(R.string.auth_home_button);
		}
		
		// A load starts only when no subscriber data is cached and both credentials are stored, so
		// once data arrives later updates do not fetch again.
		if (XCellApplication.subscriberData == null && 
				!TextUtils.isEmpty(Storage.getInstance().getLogin()) && 
				!TextUtils.isEmpty(Storage.getInstance().getPassword())) {
		
			requestPersonalData(Storage.getInstance().getPassword());
		}
	}
	
	private void requestPersonalData(String pass) {
		Bundle args = new Bundle();
		args.putString(ARG_CTN, Storage.getInstance().getLogin());
		args.putString(ARG_PASSWORD, pass);
		args.putBoolean(ARG_FORCE, true);
		// restartLoader drops any running load under this id and starts a new one with these
		// arguments.
		getLoaderManager().restartLoader(LOADER_REQUEST_DATA, args, this);
	}

	@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		return new InfoRequestLoader(getActivity(), args.getString(ARG_CTN), args.getString(ARG_PASSWORD), args.getBoolean(ARG_FORCE));
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String result) {
		// The loader is dropped once its result arrives, so the LoaderManager does not deliver the
		// same result again.
		getLoaderManager().destroyLoader(LOADER_REQUEST_DATA);		
		
		if (userInformerBlock != null)
			userInformerBlock.refreshContent();
		
		checkAuthBtn();
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {
		
	}
	
	private void checkAuthBtn() {
		Button authButton = (Button) mRoot.findViewById(R.id.auth_home_button);
		
		// The button is hidden only when subscriber data with lists is present; otherwise it is
		// shown, and a click sends the local ACTION_SHOW_CABINET broadcast.
		if (XCellApplication.subscriberData != null && XCellApplication.subscriberData.lists != null) {
			authButton.setVisibility(View.GONE);
			// The hidden button is also left with no click handler.
			authButton.setOnClickListener(null);
		} else {
			authButton.setVisibility(View.VISIBLE);
			authButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view != null)
						LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(
								new Intent("com.evsario.odp.ACTION_SHOW_CABINET"));
				}
			});
		}
	}
	
	@Override
	public void onResume() {
		// Refreshing on resume lets the block show data that changed while the fragment was
		// paused.
		super.onResume();
		
		if (userInformerBlock != null)
			userInformerBlock.refreshContent();
	}
}
