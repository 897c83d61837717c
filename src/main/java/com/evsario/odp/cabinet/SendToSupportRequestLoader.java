/*
 * Builds the lkJIRARequest request, sending a support question with the user's credentials, the
 * current language and the sender's name, subject and email as parameters.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

import java.util.List;

public class SendToSupportRequestLoader extends BaseCabinetLoader {
	private String mUserName;
	private String mPassword;
	private String mSubject;
	private String mName;
	private String mQuestion;
	private String mEmail;

	public SendToSupportRequestLoader(Context context, String userName,
									  String password,
									  String subject,
									  String name,
									  String question,
									  String email) {

		super(context);

		mSubject = subject;
		mName = name;
		mQuestion = question;
		mEmail = email;
		mUserName = userName;
		mPassword = password;
	}

	@Override
	protected String getCacheKey() {
		return null;
	}

	@Override
	protected void getParameters(List<Pair<String, String>> params) {
		// Values go in exactly as passed to the constructor; nothing is checked or trimmed here.
		params.add(new Pair<String, String>("u", mUserName));
		params.add(new Pair<String, String>("p", mPassword));
		// The language comes from Storage when parameters are built, so a change after
		// construction is still picked up.
		params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));

		params.add(new Pair<String, String>("subject", mSubject));
		params.add(new Pair<String, String>("name", mName));
		// The question is sent under the key "text".
		params.add(new Pair<String, String>("text", mQuestion));
		params.add(new Pair<String, String>("email", mEmail));
	}

	@Override
	protected String getAction() {
		return "lkJIRARequest";
	}
}
