/*
 * Lets the subscriber change the two personal cabinet options behind the check_only_const_pwd and
 * from_any_device checkboxes. The checkboxes start from the "subscriber" list in the cached
 * subscriber data. Save packs both states into a Bundle and restarts a loader; while
 * SavePersonalCabinetSettingsRequestLoader sends them with the stored login and password, a
 * spinning progress view replaces the content. When the loader finishes, the XML reply is parsed
 * and a message from it is shown in a dialog.
 */
package com.evsario.xcell.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.cabinet.List;
import com.evsario.odp.cabinet.SavePersonalCabinetSettingsRequestLoader;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.xcell.XCellApplication;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

public class PersonalCabinetSettingsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String> {

	public static final String TAG = PersonalCabinetSettingsFragment.class.getName();
	
	/**
	 * The same loader id is used to start the save request and to match its result in
	 * onLoadFinished.
	 */
	private static final int LOADER_SAVE_CHANGES = 1;

	/**
	 * Bundle keys that carry the checkbox states from saveChanges to onCreateLoader.
	 */
	private static final String ARG_PPONLY = "arg_pponly";
	private static final String ARG_ANYDEV = "arg_any_device";

	
	private View mContent;
	private View mProgress;
	private ImageView mCircle;
	private Animation mRotation;

	private Button mSaveButton;
	
	private CheckBox mCheckOnlyConstPwd, mFromAnyDevice;


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_peronal_cabinet_settings, container, false);

		CharSequence title = getArguments().getCharSequence("extra_title");

		TextView tvPath2 = (TextView) root.findViewById(R.id.path2);
		tvPath2.setTypeface(Storage.getInstance().getNormalTypeface());
		tvPath2.setText(title);

		TextView tvPath1 = (TextView) root.findViewById(R.id.path1);
		tvPath1.setTypeface(Storage.getInstance().getNormalTypeface());

		// title is used without a null check, so the arguments must include "extra_title".
		LogDB.cabinetView(title.toString());

		// list stays null while subscriber data or its lists are not loaded, and the checkboxes
		// then keep their layout defaults.
		List list = null;
		if (XCellApplication.subscriberData != null && XCellApplication.subscriberData.lists != null) {
			list = XCellApplication.subscriberData.lists.getList("subscriber");
		}
		

		mContent = root.findViewById(R.id.content);
		mProgress = root.findViewById(R.id.progressBar);

		mCircle = (ImageView) root.findViewById(R.id.circle);
		mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
		mRotation.setRepeatCount(Animation.INFINITE);

		String strNotRecommended = String.format("(%1s)", getString(R.string.not_recommended));
		
		// The same suffix, red and at 80 % of normal size, is shared as the second label line
		// under both checkboxes.
		Spannable snrInfo = new SpannableString(strNotRecommended);
		snrInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redTextColor)), 0, strNotRecommended.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		snrInfo.setSpan(new RelativeSizeSpan(0.8f), 0, strNotRecommended.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		TextView chercOnlyConstPwdInfo = (TextView) root.findViewById(R.id.check_only_const_pwd_info);
		chercOnlyConstPwdInfo.setTypeface(Storage.getInstance().getNormalTypeface());

		mCheckOnlyConstPwd = (CheckBox) root.findViewById(R.id.check_only_const_pwd);
		mCheckOnlyConstPwd.setTypeface(Storage.getInstance().getNormalTypeface());
		
		
		String strOnlyConstPwd = getString(R.string.check_only_const_pwd);
		Spannable snrOnlyConstPwd = new SpannableString(strOnlyConstPwd);
		snrOnlyConstPwd.setSpan(new UnderlineSpan(), 0, strOnlyConstPwd.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		mCheckOnlyConstPwd.setText(TextUtils.concat(snrOnlyConstPwd, "\n", snrInfo));

		
		
		
		
		
		TextView fromAnyDeviceInfo = (TextView) root.findViewById(R.id.from_any_device_info);
		fromAnyDeviceInfo.setTypeface(Storage.getInstance().getNormalTypeface());
		
		mFromAnyDevice = (CheckBox) root.findViewById(R.id.from_any_device);
		mFromAnyDevice.setTypeface(Storage.getInstance().getNormalTypeface());

		String strFromAnyDevice = getString(R.string.from_any_device);
		Spannable snrFromAnyDevice = new SpannableString(strFromAnyDevice);
		snrFromAnyDevice.setSpan(new UnderlineSpan(), 0, strFromAnyDevice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		mFromAnyDevice.setText(TextUtils.concat(snrFromAnyDevice, "\n", snrInfo));
		
		
		
		

		if (list != null) {
			mCheckOnlyConstPwd.setChecked(list.pponly);
			mFromAnyDevice.setChecked(list.anydev);
		}

		mSaveButton = (Button) root.findViewById(R.id.save);
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveChanges();
			}
		});
		
		return root;
	}

	private void saveChanges() {
		Bundle args = new Bundle();
		args.putBoolean(ARG_PPONLY, mCheckOnlyConstPwd.isChecked());
		args.putBoolean(ARG_ANYDEV, mFromAnyDevice.isChecked());
		
		// restartLoader drops any earlier loader with this id, so each tap on Save sends the
		// current states as a new request.
		getLoaderManager().restartLoader(LOADER_SAVE_CHANGES, args, this);
	}
	
	private void showLoading() {
		mContent.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);

		// A fresh animation is loaded each time because hideLoading cancels the previous one and
		// sets it to null.
		mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
		mRotation.setRepeatCount(Animation.INFINITE);
		mCircle.startAnimation(mRotation);
	}

	private void hideLoading() {
		if (mRotation != null) {
			mRotation.cancel();
			mRotation = null;
		}
		mProgress.setVisibility(View.GONE);

		mContent.setVisibility(View.VISIBLE);
	}

	@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		// The progress view is shown as soon as the loader is created, so it stays visible for the
		// whole request.
		showLoading();

		switch (id) {
			case LOADER_SAVE_CHANGES: {
				boolean pponly = args.getBoolean(ARG_PPONLY);
				boolean anyDevice = args.getBoolean(ARG_ANYDEV);
				
				return new SavePersonalCabinetSettingsRequestLoader(getActivity(), Storage.getInstance().getLogin(), Storage.getInstance().getPassword(), pponly, anyDevice);
			}
		}

		// Unknown ids yield null; LOADER_SAVE_CHANGES is the only id this fragment starts.
		return null;
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String result) {
		hideLoading();

		switch (loader.getId()) {
			case LOADER_SAVE_CHANGES: {
				parseSaveChangesResult(result);
				// Destroying the loader once its result is handled stops that result from being
				// delivered again, for example after the fragment is recreated.
				getLoaderManager().destroyLoader(LOADER_SAVE_CHANGES);
				break;
			}
		}
	}
	
	private void parseSaveChangesResult(String result) {
		Log.d(TAG, "Email change request\n" + result);
		
		// The message uses the parsed reply's error description when there is one. An empty reply
		// or a parsing exception falls back to the service_request_error string.
		String errMessage = "";
		
		if (!TextUtils.isEmpty(result)) {
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(new ByteArrayInputStream(result.getBytes()), null);

				SubscriberData operator = new SubscriberData(parser);
				if (operator.error != null) {
					operator.error.getCode();
					errMessage = operator.error.getErrorDescription();
				} else {
					errMessage = getString(R.string.service_request_error);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				errMessage = getString(R.string.service_request_error);
			}
		} else {
			errMessage = getString(R.string.service_request_error);
		}
		
		// The loader can finish after the fragment has left its activity. With no activity the
		// dialog cannot be built, so the message is dropped.
		if (getActivity() == null) {
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(errMessage).setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		
		dialog.show();
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {
	}
}
