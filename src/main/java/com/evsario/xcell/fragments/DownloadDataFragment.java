/*
 * Shows the progress of the first content download during setup, and retries a download that
 * fails. onCreateView builds the views, registers one receiver for sync-complete, stage-progress
 * and image-progress broadcasts, then starts the download through MainUpdateService unless no
 * network is available. The receiver moves a horizontal bar and an info line as progress arrives.
 * On completion it shows either success or an error that schedules another attempt two seconds
 * later, limited by a count of completions. onResume tells SetupActivity when valid content is
 * already stored.
 */
package com.evsario.xcell.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsario.odp.data.Storage;
import com.evsario.odp.updaters.ContentUpdater;
import com.evsario.util.Util;
import com.evsario.utils.Android;
import com.evsario.utils.EventIntents;
import com.evsario.xcell.SetupActivity;
import com.evsario.xcell.service.MainUpdateService;

import java.util.concurrent.TimeUnit;

import tj.tcell.odp.R;

public class DownloadDataFragment extends Fragment {

	private static final String TAG = DownloadDataFragment.class.getName();

	/**
	 * Compared with tries inside the retry timer. The first completion leaves tries at 1, so a
	 * retry runs; the second leaves 2, so another runs; the third leaves 3, so no retry follows.
	 * That gives at most three attempts.
	 */
	private static final int LOAD_TRIES_COUNT = 3;

	private TextView mMessage;
	private FrameLayout mProgressBar;
	private ImageView mCircle;
	private ProgressBar mHorizontalProgress;
	private TextView mInfo;

	/**
	 * Null once hideDownload has cancelled it.
	 */
	private Animation mRotation;
	/**
	 * The pending retry, if any; it is cancelled before a new one is made so only one retry waits
	 * at a time.
	 */
	private CountDownTimer timer;

	/**
	 * Counts every SYNC_COMPLETE broadcast, whether it succeeded or not; it is never reset.
	 */
	private int tries;

	/**
	 * Highest image count shown so far, so the text never moves backwards.
	 */
	private int imagesDone = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_download_data, container, false);

		mMessage = (TextView) view.findViewById(R.id.message);
		mMessage.setVisibility(View.INVISIBLE);
		mMessage.setTypeface(Storage.getInstance().getNormalTypeface());

		mProgressBar = (FrameLayout) view.findViewById(R.id.progressBar);
		mProgressBar.setVisibility(View.GONE);

		mCircle = (ImageView) view.findViewById(R.id.circle);

		mHorizontalProgress = (ProgressBar) view.findViewById(R.id.horizontalProgress);
		mHorizontalProgress.setProgress(0);

		mInfo = (TextView) view.findViewById(R.id.info);
		mInfo.setTypeface(Storage.getInstance().getNormalTypeface());

		EventIntents.filter()
				.add("com.evsario.odp.SYNC_COMPLETE")
				.add("com.evsario.odp.SYNC_PROGRESS")
				.add("com.evsario.odp.ACTION_SYNC_PROGRESS_IMAGE")
				.register(mReceiver);

		// The receiver is registered first so that broadcasts sent as soon as the service starts
		// are not missed.
		startDownload();

		return view;
	}

	public void startDownload() {
		showDownloading();

		// Without a network only the message changes and no retry timer is set, so the screen
		// stays on this text.
		if (!Android.isNetworkAvailable()) {
			showNoNetworkError();
		} else {
			MainUpdateService.start();
		}
	}

	public void showDownloading() {
		mMessage.setVisibility(View.VISIBLE);
		mMessage.setText(R.string.progress_message);

		mInfo.setVisibility(View.VISIBLE);
		mInfo.setText("");

		mProgressBar.setVisibility(View.VISIBLE);

		// A fresh animation is loaded on each call and repeats until hideDownload cancels it.
		mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
		mRotation.setRepeatCount(Animation.INFINITE);

		mCircle.startAnimation(mRotation);
	}

	/**
	 * Only stops the spinner; the caller decides which views to show next.
	 */
	private void hideDownload() {
		if (mRotation != null) {
			mRotation.cancel();
			mRotation = null;
		}
	}

	private void showLoadingError() {
		mProgressBar.setVisibility(View.GONE);
		mMessage.setText(R.string.network_error);
		mHorizontalProgress.setProgress(0);
		mInfo.setVisibility(View.INVISIBLE);

		if (timer != null) {
			timer.cancel();
		}

		// retry the download after a short pause, up to LOAD_TRIES_COUNT attempts
		timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(2), TimeUnit.SECONDS.toMillis(1)) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				try {
					if (tries < LOAD_TRIES_COUNT) {
						startDownload();
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	private void showNoNetworkError() {
		mInfo.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mMessage.setText(R.string.network_not_available);
		mHorizontalProgress.setProgress(0);
	}

	private void showSuccess() {
		mInfo.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mMessage.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver listens for as long as the view exists, so broadcasts sent while paused
		// still update it.
		EventIntents.unregister(mReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		long lastUpdate = ContentUpdater.getLastUpdate();
		// Both a recorded update time above zero and valid stored content are needed; either one
		// alone falls through.
		if ((lastUpdate > 0) && (Storage.getInstance().validMainContent())) {
			showSuccess();
			// The host is cast to SetupActivity, so this fragment must be hosted by that activity.
			if (getActivity() != null) {
				((SetupActivity) getActivity()).onDownloadOfflineContextComplete();
			}
		} else if (mProgressBar.getVisibility() == View.VISIBLE) {
			// Still downloading, so the spinner animation is loaded and started again.
			showDownloading();
		}

	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.evsario.odp.SYNC_COMPLETE".equals(intent.getAction())) {
				tries++;
				// If the result extra is missing or the view is gone, the attempt is still counted
				// but the screen is left unchanged.
				if (intent.hasExtra("result") && (getView() != null)) {
					hideDownload();

					// A successful broadcast is not enough; the stored content must also validate,
					// otherwise the error and retry path runs.
					if (intent.getBooleanExtra("result", false) && Storage.getInstance().validMainContent()) {
						showSuccess();
					} else {
						showLoadingError();
					}
				}

			} else if ("com.evsario.odp.SYNC_PROGRESS".equals(intent.getAction())) {
				final View view = getView();
				if (view != null) {
					final int progress = intent.getIntExtra("progress", 0);
					// A missing stage reads as 1, which maps to the app-version text.
					final int stageRc = getStageRc(intent.getIntExtra("stage", 1));
					view.post(new Runnable() {
						@Override
						public void run() {
							mHorizontalProgress.setProgress(progress);
							mInfo.setText(stageRc);
						}
					});
				}
			} else if ("com.evsario.odp.ACTION_SYNC_PROGRESS_IMAGE".equals(intent.getAction())) {
				final View view = getView();
				int i = intent.getIntExtra("EXTRA_IMAGE_DONE", 0);
				// After 5 is shown, a broadcast carrying 4 or 5 is ignored. A missing extra reads
				// as 0 and is never shown.
				if (view != null && (i > imagesDone)) {
					imagesDone = i;
					// Builds the images label followed by done..all, for example 12..40.
					final StringBuilder sb = new StringBuilder().append(Util.getString(R.string.progress_images))
							.append(intent.getIntExtra("EXTRA_IMAGE_DONE", 0))
							.append("..")
							.append(intent.getIntExtra("EXTRA_IMAGE_ALL", 0));

					view.post(new Runnable() {
						@Override
						public void run() {
							mInfo.setText(sb.toString());
						}
					});
				}
			}
		}
	};

	// maps an update stage number to the string shown for it
	private int getStageRc(int stage) {
		switch (stage) {
			case 2:
				return R.string.progress_maintree;
			case 5:
				return R.string.progress_news;
			case 6:
				return R.string.progress_done;
			case 4:
				return R.string.progress_images;
			case 1:
				return R.string.progress_app_version;
			case 3:
				return R.string.progress_icon;
			default:
				// Any stage outside 1 to 6 shows an empty string.
				return R.string.empty;
		}
	}
}
