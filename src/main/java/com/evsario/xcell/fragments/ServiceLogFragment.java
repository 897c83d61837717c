/*
 * Builds a read-only list of service log entries. The ServiceLog and a menu path are taken from
 * the fragment arguments, the path is shown as a heading and passed to LogDB.cabinetView, and each
 * entry becomes one inflated row. The arguments must hold both extra_service_log and
 * extra_menu_id, because neither value is checked for null.
 */
package com.evsario.xcell.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.odp.cabinet.Entry;
import com.evsario.odp.cabinet.ServiceLog;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;

import tj.tcell.odp.R;

public class ServiceLogFragment extends BaseFragment {
	
	public static final String TAG = ServiceLogFragment.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service_log, container, false);
		

		LinearLayout mContent = (LinearLayout) rootView.findViewById(R.id.content);
		ServiceLog log = (ServiceLog) getArguments().getSerializable("extra_service_log");
		CharSequence path = getArguments().getCharSequence("extra_menu_id");
		((TextView)rootView.findViewById(R.id.path2)).setText(path);
		LogDB.cabinetView(path.toString());
		
		AddServiceLog(log, mContent);
		return rootView;
	}
	
	/**
	 * Adds rows in log order, from index 0 to getCount() - 1, and an empty log leaves the
	 * container empty. Each row maps date, description, command and result to text1, text2, title
	 * and custom, all in the stored normal typeface.
	 */
	private void AddServiceLog(ServiceLog log, LinearLayout content) {
		for (int i = 0; i < log.getCount(); i++) {
			Entry entry = log.getItem(i);
			// The row is inflated with attachToRoot set to false, so it takes its layout params
			// from content but joins it only through the addView call below.
			View entryView = getActivity().getLayoutInflater().inflate(R.layout.cabinet_entry, content, false);
			((TextView)entryView.findViewById(android.R.id.text1)).setTypeface(Storage.getInstance().getNormalTypeface());
			((TextView)entryView.findViewById(android.R.id.text1)).setText(entry.date);

			((TextView)entryView.findViewById(android.R.id.text2)).setTypeface(Storage.getInstance().getNormalTypeface());
			((TextView)entryView.findViewById(android.R.id.text2)).setText(entry.description);

			((TextView)entryView.findViewById(android.R.id.title)).setTypeface(Storage.getInstance().getNormalTypeface());
			((TextView)entryView.findViewById(android.R.id.title)).setText(entry.command);

			((TextView)entryView.findViewById(android.R.id.custom)).setTypeface(Storage.getInstance().getNormalTypeface());
			((TextView)entryView.findViewById(android.R.id.custom)).setText(entry.result);
			
			content.addView(entryView);
		}
	}
}
