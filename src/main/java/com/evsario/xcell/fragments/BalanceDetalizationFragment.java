/*
 * Lets the user order a balance detail report for the current month, the previous month, or a
 * custom range picked with two date pickers. A confirmed range is formatted as dd.MM.yyyy into a
 * Bundle and handed through LoaderManager to GetBalanceDetalizationLoader together with the stored
 * login and password. The string result is parsed as XML into a Service; its message is shown in a
 * dialog. Error code 15 instead opens ChangeEmailDialogFragment, which reruns the same request on
 * success. mStartDate and mEndDate are shared by the radio choices, the pickers and that retry,
 * and mSelectedDateType records which picker is open.
 */
package com.evsario.xcell.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsario.odp.cabinet.GetBalanceDetalizationLoader;
import com.evsario.odp.cabinet.Service;
import com.evsario.odp.data.Storage;
import com.evsario.odp.log.LogDB;
import com.evsario.xcell.UIUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

public class BalanceDetalizationFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String>,
		DatePickerDialog.OnDateSetListener {
	public static final String TAG = BalanceDetalizationFragment.class.getName();
	/**
	 * Bundle keys for the start and end dates passed from OrderDetalization and the email-change
	 * retry to onCreateLoader.
	 */
	protected static final String ARG_SDATE = "arg_start_date";
	protected static final String ARG_EDATE = "arg_end_date";
	protected static final String DATE_FORMAT = "dd.MM.yyyy";

	protected static final int LOADER_GET_DETALIZATION = 1;

	public static final String ARG_SELECTED_DATE = "selectedDate";
	/**
	 * Values stored in mSelectedDateType so onDateSet knows which of the two dates the picker is
	 * setting.
	 */
	public static final int ARG_SELECTED_DATE_START = 0;
	public static final int ARG_SELECTED_DATE_END = 1;

	private View mProgress;
	private View mContent;
	private ImageView mCircle;
	private Animation mRotation;

	private TextView mTxtDescription;

	private RadioButton mRbtnCurrentMonth;
	private RadioButton mRbtnPreviousMonth;
	private RadioButton mRbtnEnterDate;
	private RadioGroup mPeriodGroup;
	private TextView mTxtStartDate;
	private TextView mTxtEndDate;
	private ImageButton mBtnStartDate;
	private ImageButton mBtnEndDate;

	private Button mBtnOrderDetalization;
	/**
	 * Null until chosen. An order for a preset month overwrites both dates with that month's
	 * bounds, so afterwards the custom option starts with both dates already set.
	 */
	private Date mStartDate;
	private Date mEndDate;
	private int mSelectedDateType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_balance_detalization, container, false);
		// Arguments must be present and must carry a non-null title under this key, because
		// toString is called on it a few lines below.
		CharSequence title = getArguments().getCharSequence("extra_menu_id");
		CharSequence description = getArguments().getCharSequence("extra_description");

		((TextView) root.findViewById(R.id.path2)).setText(title);
		LogDB.cabinetView(title.toString());

		mContent = root.findViewById(R.id.content);
		mProgress = root.findViewById(R.id.progressBar);
		mCircle = (ImageView) root.findViewById(R.id.circle);
		mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
		// Repeats until hideLoading cancels it, so the spinner turns for as long as the request
		// runs.
		mRotation.setRepeatCount(Animation.INFINITE);

		mTxtDescription = (TextView) root.findViewById(R.id.txtDescription);
		mTxtDescription.setText(description);

		mRbtnCurrentMonth = (RadioButton) root.findViewById(R.id.currentMonth);
		mRbtnPreviousMonth = (RadioButton) root.findViewById(R.id.previousMonth);
		mRbtnEnterDate = (RadioButton) root.findViewById(R.id.enterDate);
		mPeriodGroup = (RadioGroup) root.findViewById(R.id.periodGroup);
		// This listener reads views that are assigned further down. It works because the first
		// check() call happens only at the end of onCreateView, after they are set.
		mPeriodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (mRbtnCurrentMonth.isChecked() || mRbtnPreviousMonth.isChecked()) {
					mTxtStartDate.setEnabled(false);
					mTxtEndDate.setEnabled(false);
					mBtnStartDate.setEnabled(false);
					mBtnEndDate.setEnabled(false);

					mBtnOrderDetalization.setEnabled(true);
				} else {
					mTxtStartDate.setEnabled(true);
					mTxtEndDate.setEnabled(true);
					mBtnStartDate.setEnabled(true);
					mBtnEndDate.setEnabled(true);

					// For a custom range, ordering is allowed only once both ends have been
					// picked.
					if (mStartDate != null && mEndDate != null) {
						mBtnOrderDetalization.setEnabled(true);
					} else {
						mBtnOrderDetalization.setEnabled(false);
					}
				}

			}
		});

		mTxtStartDate = (TextView) root.findViewById(R.id.txtStartDate);
		mTxtEndDate = (TextView) root.findViewById(R.id.txtEndDate);
		mBtnStartDate = (ImageButton) root.findViewById(R.id.imgStartDate);
		mBtnStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDatePickerDialog(ARG_SELECTED_DATE_START);
			}
		});

		mBtnEndDate = (ImageButton) root.findViewById(R.id.imgEndDate);
		mBtnEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDatePickerDialog(ARG_SELECTED_DATE_END);
			}
		});

		mBtnOrderDetalization = (Button) root.findViewById(R.id.balance_detalization);
		mBtnOrderDetalization.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDetalization();
			}
		});

		// Runs the listener above once, so the screen opens with the date inputs disabled and the
		// order button enabled.
		mPeriodGroup.check(R.id.currentMonth);

		return root;
	}

	/**
	 * Builds the range and starts the request. In a 30-day month, the current-month choice gives
	 * day 1 to day 30. Preset dates keep the current time of day, whereas picked dates are at
	 * midnight.
	 */
	private void OrderDetalization() {
		if (mRbtnCurrentMonth.isChecked()) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			mStartDate = calendar.getTime();

			calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			mEndDate = calendar.getTime();
		} else if (mRbtnPreviousMonth.isChecked()) {
			Calendar calendar = Calendar.getInstance();
			// Stepping back a month before setting the day lets Calendar clamp the date. For
			// example, on day 31, stepping back into a 30-day month lands on day 30, and setting
			// the day to 1 and then to getActualMaximum still gives that month's bounds.
			calendar.add(Calendar.MONTH, -1);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			mStartDate = calendar.getTime();

			calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, -1);
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			mEndDate = calendar.getTime();
		}

		// Reached only for a custom range with a missing end; the order is dropped silently.
		if (mStartDate == null || mEndDate == null) {
			return;
		}

		// A start equal to the end passes as a one-day range; only a start strictly later than the
		// end is refused.
		if (mStartDate.getTime() > mEndDate.getTime()) {
			new AlertDialog.Builder(getActivity()).setMessage(R.string.start_date_is_bigger_than_end_date)
					.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		} else {
			Bundle args = new Bundle();
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
			args.putString(ARG_SDATE, dateFormat.format(mStartDate));
			args.putString(ARG_EDATE, dateFormat.format(mEndDate));
			// restartLoader discards any running or finished loader with this id, so each tap
			// sends a fresh request with the new dates.
			getLoaderManager().restartLoader(LOADER_GET_DETALIZATION, args, this);
		}
	}

	protected void showLoading() {
		mContent.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);

		// A new animation is loaded because hideLoading cancels the previous one and sets it to
		// null.
		mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
		mRotation.setRepeatCount(Animation.INFINITE);
		mCircle.startAnimation(mRotation);
	}

	protected void hideLoading() {
		if (mRotation != null) {
			mRotation.cancel();
			mRotation = null;
		}

		mProgress.setVisibility(View.GONE);
		mContent.setVisibility(View.VISIBLE);
	}

	@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		// The progress view is shown as a side effect of creating the loader, so every
		// restartLoader call also switches the screen to loading.
		showLoading();

		switch (id) {
		case LOADER_GET_DETALIZATION:
			String sdate = args.getString(ARG_SDATE);
			String edate = args.getString(ARG_EDATE);
			return new GetBalanceDetalizationLoader(getActivity(), Storage.getInstance().getLogin(), Storage.getInstance()
					.getPassword(), sdate, edate);
		}
		// Any id other than the one above gets no loader.
		return null;
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
		hideLoading();
		if (loader.getId() == LOADER_GET_DETALIZATION) {
			parseGetDetalizationResult(data);
			// Destroying the loader after parsing keeps this result from being held and delivered
			// again; the next order builds a new loader.
			getLoaderManager().destroyLoader(LOADER_GET_DETALIZATION);
		}
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {

	}

	/**
	 * The message comes from the first of these that applies: the operation result's message, then
	 * the error description, then a generic request-error string. Empty data or any parse
	 * exception also ends in a dialog, with an empty or generic message.
	 */
	protected void parseGetDetalizationResult(String data) {
		Log.d(TAG, "Email change request\n" + data);
		CharSequence message = "";
		if (TextUtils.isEmpty(data)) {
			message = "";
		} else {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				// The bytes use the platform default charset, and the null encoding lets the
				// parser work out the encoding from the document.
				parser.setInput(new ByteArrayInputStream(data.getBytes()), null);
				Service service = new Service(parser);
				if (service.getOperation() != null && service.getOperation().getResult() != null) {
					message = service.getOperation().getResult().getMessage();
				} else if (service.getError() != null) {
					message = service.getError().getErrorDescription();
					// For error code 15 the user gets a toast and the email-change dialog instead
					// of the alert, and this method returns early.
					if (service.getError().getCode() == 15) {
						ChangeEmailDialogFragment fragment = new ChangeEmailDialogFragment();
						fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
						fragment.setOnSuccessListener(new ChangeEmailDialogFragment.OnSuccessListener() {

							@Override
							public void onSuccess() {
								// The retry reads the current field values, so changing the dates
								// while the email dialog is open changes what gets resent.
								Bundle args = new Bundle();
								SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
								args.putString(ARG_SDATE, dateFormat.format(mStartDate));
								args.putString(ARG_EDATE, dateFormat.format(mEndDate));
								getLoaderManager().restartLoader(LOADER_GET_DETALIZATION, args, BalanceDetalizationFragment.this);
							}
						});
						fragment.show(getChildFragmentManager(), null);
						UIUtils.toast(getActivity(), message.toString());
						return;

					}
				} else {
					message = getString(R.string.service_request_error);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message = getString(R.string.service_request_error);
			}
		}
		// The loader can finish after the fragment is detached; without an activity there is
		// nothing to build the dialog on.
		if (getActivity() == null) {
			return;
		}

		new AlertDialog.Builder(getActivity()).setMessage(message)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Only the start picker is pre-positioned, on the start date or, failing that, on the end
	 * date. The end picker always opens on today.
	 */
	private void ShowDatePickerDialog(int dateType) {
		mSelectedDateType = dateType;
		Calendar calendar = Calendar.getInstance();
		if (dateType == ARG_SELECTED_DATE_START) {
			if (mStartDate != null) {
				calendar.setTime(mStartDate);
			} else if (mEndDate != null) {
				calendar.setTime(mEndDate);
			}
		}

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
		// Setting the dialog itself as the OK listener lets DatePickerDialog handle the press and
		// call onDateSet on this fragment.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_button), dialog);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Only year, month and day are set. The time of day is midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		Date date = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

		// Any type other than the start value, meaning the end value, updates the end date.
		if (mSelectedDateType == ARG_SELECTED_DATE_START) {
			mStartDate = date;
			mTxtStartDate.setText(String.format("%1$s: %2$s", getString(R.string.startDate), dateFormat.format(date)));
		} else {
			mEndDate = date;
			mTxtEndDate.setText(String.format("%1$s: %2$s", getString(R.string.endDate), dateFormat.format(date)));
		}

		// The order button reflects only whether both dates exist. A reversed range is caught
		// later in OrderDetalization.
		if (mStartDate != null && mEndDate != null) {
			mBtnOrderDetalization.setEnabled(true);
		} else {
			mBtnOrderDetalization.setEnabled(false);
		}
	}
}
