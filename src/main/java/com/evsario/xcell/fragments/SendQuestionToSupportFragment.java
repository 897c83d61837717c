/*
 * Shows a form for sending a question to support, with subject, question, name and email fields
 * and a send button that is re-evaluated on every edit so it is enabled only while all four fields
 * are non-empty. A click checks the email format, packs the four texts into a Bundle and restarts
 * a loader. onCreateLoader then hides the form behind a spinning progress view and builds a
 * SendToSupportRequestLoader that also carries the stored login and password. When the loader
 * delivers its XML reply, onLoadFinished restores the form, turns the reply into a message for an
 * alert dialog and destroys the loader. Touching any view other than an EditText hides the soft
 * keyboard.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsario.odp.cabinet.SendToSupportRequestLoader;
import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.Storage;
import com.evsario.utils.ParseUtils;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

/**
 * The fragment is its own loader callback, and onCreateLoader builds a loader only for the id
 * below.
 */
public class SendQuestionToSupportFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String>{
	
	public final static String TAG = SendQuestionToSupportFragment.class.getName();
	
	private EditText mSubject;
	private EditText mQuestion;
	private EditText mName;
	private EditText mEmail;
	private Button mSendQuestion;
	
	private View mContent;
	private View mProgress;
	
	private ImageView mCircle;
	private Animation mRotation;
		
	/**
	 * Loader id; onCreateLoader and onLoadFinished act only on this value.
	 */
	private static final int SEND_QUESTION_TO_SUPPORT = 1;
	
	/**
	 * Bundle keys linking the values read in sendToSupportClicked to the ones passed to the loader
	 * in onCreateLoader.
	 */
	private static final String ARG_SUBJECT = "arg_subject";
	private static final String ARG_QUESTION = "arg_question";
	private static final String ARG_NAME = "arg_name";
	private static final String ARG_EMAIL = "arg_email";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_send_question_to_support, container, false);
		// Runs once over the whole inflated tree, so every non-EditText view, the root included,
		// hides the keyboard when touched.
		setupOnTouchListener(rootView);
		mContent = rootView.findViewById(R.id.content);
		mProgress = rootView.findViewById(R.id.progressBar);
		mCircle = (ImageView) rootView.findViewById(R.id.circle);
		mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
		// INFINITE keeps the circle spinning until hideLoading cancels the animation.
		mRotation.setRepeatCount(Animation.INFINITE);
		((TextView)rootView.findViewById(android.R.id.title)).setTypeface(Storage.getInstance().getNormalTypeface());

		((TextView)rootView.findViewById(android.R.id.text1)).setTypeface(Storage.getInstance().getNormalTypeface());
		
		mSubject = (EditText) rootView.findViewById(R.id.letter_subject);
		mSubject.setTypeface(Storage.getInstance().getNormalTypeface());
		// One watcher is shared by all four fields; it is already set because field initializers
		// run when the fragment is constructed, before onCreateView.
		mSubject.addTextChangedListener(mTextWatcher);
		
		mQuestion = (EditText) rootView.findViewById(R.id.your_question);
		mQuestion.setTypeface(Storage.getInstance().getNormalTypeface());
		mQuestion.addTextChangedListener(mTextWatcher);
		
		mName = (EditText) rootView.findViewById(R.id.your_name);
		mName.setTypeface(Storage.getInstance().getNormalTypeface());
		mName.addTextChangedListener(mTextWatcher);
		
		mEmail = (EditText) rootView.findViewById(R.id.email);
		mEmail.setTypeface(Storage.getInstance().getNormalTypeface());
		mEmail.addTextChangedListener(mTextWatcher);
		

		mSendQuestion = (Button) rootView.findViewById(R.id.send_question);
		mSendQuestion.setTypeface(Storage.getInstance().getNormalTypeface());
		mSendQuestion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendToSupportClicked();
				
			}
		});
		return rootView;
	}
	
	private void sendToSupportClicked() {
		// The fields are checked again here even though the button is disabled while one is empty,
		// and the click does nothing if any field is empty.
		if (!allFieldsFilled()) {
			return;
		}
		String email = mEmail.getText().toString();
		// A badly formed email only shows a dialog; no request starts and the form keeps its text.
		if (!ParseUtils.emailFormatIsValid(email)) {
			new AlertDialog.Builder(getActivity()).setMessage(R.string.email_format_error).setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
				}
			}).create().show();
			return;
		}
		Bundle args = new Bundle();
		args.putString(ARG_EMAIL, mEmail.getText().toString());
		args.putString(ARG_NAME, mName.getText().toString());
		args.putString(ARG_QUESTION, mQuestion.getText().toString());
		args.putString(ARG_SUBJECT, mSubject.getText().toString());

		// restartLoader drops any earlier loader with this id, so every valid click starts a new
		// request with the current texts instead of reusing an old result.
		getLoaderManager().restartLoader(SEND_QUESTION_TO_SUPPORT, args, this);
	}
	
	@Override
	public void setupOnTouchListener(View view) {
		// EditTexts are skipped so that tapping a field still brings up the keyboard; returning
		// false lets the touch go on to the view's normal handling.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						hideSoftKeyboard(getActivity());
					} catch (Exception e) {
					}
					return false;
				}
			});
		}
		// Recurses into each child, so views at any depth get the listener.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View childView = ((ViewGroup) view).getChildAt(i);
				setupOnTouchListener(childView);
			}
		}
	}
		
	/**
	 * Any null along the way (no activity, no input service, no focused view, or a focus without a
	 * window token) ends the call quietly, and exceptions are swallowed as well.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null) return;
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (inputMethodManager == null) return;
			if (activity.getCurrentFocus() == null) return;
			IBinder token = activity.getCurrentFocus().getWindowToken();
			if (token == null) return;
			
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	
	private final TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit of any field, so the button follows the fields as the user
			// types.
			mSendQuestion.setEnabled(allFieldsFilled());
		}
	};
	
	private boolean allFieldsFilled() {
		return !TextUtils.isEmpty(mSubject.getText()) && !TextUtils.isEmpty(mEmail.getText()) && !TextUtils.isEmpty(mName.getText()) && !TextUtils.isEmpty(mQuestion.getText());
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// The loading view appears as soon as a loader is created, which happens on each
		// restartLoader call.
		showLoading();
		switch (id) {
		case SEND_QUESTION_TO_SUPPORT:
			// Subject, name, question and email come from the Bundle built in
			// sendToSupportClicked; login and password come from Storage.
			SendToSupportRequestLoader	request = new SendToSupportRequestLoader(getActivity(), Storage.getInstance().getLogin(), Storage.getInstance().getPassword(), args.getString(ARG_SUBJECT), args.getString(ARG_NAME), args.getString(ARG_QUESTION), args.getString(ARG_EMAIL));
			return request;
		default:
			return null;
		}
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String xmlString) {
		hideLoading();
		if (loader.getId() == SEND_QUESTION_TO_SUPPORT) {
			parseSendQuestionToSupportResult(xmlString);
			// The loader is destroyed after its result is handled, so the LoaderManager does not
			// deliver the same finished result again.
			getLoaderManager().destroyLoader(SEND_QUESTION_TO_SUPPORT);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
	
	private void parseSendQuestionToSupportResult(String xmlString) {
		// The message stays empty if the reply is empty or parsing throws, and the dialog is then
		// shown with no text.
		String message = "";
		Log.d(TAG, "Email change request\n" + xmlString);
		if (!TextUtils.isEmpty(xmlString)) {
			try {
				XmlPullParserFactory factory;
				factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new ByteArrayInputStream(xmlString.getBytes()), null);
				
				SubscriberData data = new SubscriberData(xpp);
				// When SubscriberData holds an error object, its description becomes the message;
				// otherwise the generic service_request_error string is used.
				if (data.error != null) {
					data.isSuccess();
					message = data.error.getErrorDescription();
				} else {
					message = getString(R.string.service_request_error);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// The reply can arrive after the fragment is detached, and without an activity there is no
		// context to build the dialog on.
		if (getActivity() == null) {
			return;
		}
		new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
		
	}
	
	private void showLoading() {
		mContent.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		// The animation is loaded again here because hideLoading cancels mRotation and sets it to
		// null, so a second send needs a fresh one.
		mRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
		mRotation.setRepeatCount(Animation.INFINITE);
		mCircle.startAnimation(mRotation);
	}
	
	private void hideLoading() {
		// The null check lets hideLoading run twice, or before any showLoading, without failing.
		if (mRotation != null) {
			mRotation.cancel();
			mRotation = null;
		}
		mProgress.setVisibility(View.GONE);
		mContent.setVisibility(View.VISIBLE);
	}

}
