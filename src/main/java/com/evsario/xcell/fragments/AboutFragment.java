/*
 * Builds the about screen from its layout. It gives the title, version text, message and buttons
 * Storage's normal typeface, and fills the version from the installed package's versionName. Each
 * button sends a local broadcast with its own action string instead of acting itself, so whatever
 * listens for those actions decides what happens next. The first button must be in the layout. The
 * second and third are optional, and the third is hidden when no login or password is stored.
 */
package com.evsario.xcell.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.xcell.XCellApplication;

import tj.tcell.odp.R;

public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_about, container, false);
		final TextView title = (TextView) root.findViewById(android.R.id.title);
		title.setTypeface(Storage.getInstance().getNormalTypeface());
		TextView version = (TextView) root.findViewById(android.R.id.text1);
		version.setTypeface(Storage.getInstance().getNormalTypeface());
		try {
			// Flags value 0 asks only for basic package info, which is enough to read versionName
			// for the about_version format string.
			PackageInfo packageInfo = XCellApplication.getInstance().getPackageManager()
					.getPackageInfo(XCellApplication.getInstance().getPackageName(), 0);
			version.setText(getString(R.string.about_version, packageInfo.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the app's own package leaves the version line empty instead of
			// showing a broken format.
			version.setText("");
		}
		TextView message = (TextView) root.findViewById(android.R.id.text2);
		message.setTypeface(Storage.getInstance().getNormalTypeface());

		// Unlike button2 and button3, this one is used without a null check, so the layout must
		// contain button1 or the view build throws.
		Button button = (Button) root.findViewById(android.R.id.button1);
		button.setTypeface(Storage.getInstance().getNormalTypeface());
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a LocalBroadcastManager receiver registered in this process sees these
				// actions, and getActivity() must be non-null at click time.
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evsario.odp.ACTION_CONDITIONS"));
			}
		});
		button = (Button) root.findViewById(android.R.id.button2);
		// Layouts may leave out button2 and button3; when one is missing, its setup is skipped.
		if (button != null) {
			button.setTypeface(Storage.getInstance().getNormalTypeface());
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evsario.odp.ACTION_INSTRUCTIONS"));
				}
			});
		}
		button = (Button) root.findViewById(android.R.id.button3);
		if (button != null) {
			// The button is hidden when either credential is empty, but its listener is still
			// attached, so making it visible again later is enough to enable it.
			if (TextUtils.isEmpty(Storage.getInstance().getLogin()) || TextUtils.isEmpty(Storage.getInstance().getPassword())) {
				button.setVisibility(View.GONE);
			}

			button.setTypeface(Storage.getInstance().getNormalTypeface());
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.evsario.odp.ACTION_FEEDBACK"));
				}
			});
		}
		return root;
	}

}
