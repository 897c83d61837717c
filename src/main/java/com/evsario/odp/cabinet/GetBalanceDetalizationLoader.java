/*
 * Describes the lkDetalization request for the base cabinet loader. It sends login, password,
 * language, and the start and end dates, plus fixed type, delivery and client values, and returns
 * a null cache key.
 */
package com.evsario.odp.cabinet;

import android.content.Context;
import android.support.v4.util.Pair;

import com.evsario.odp.data.Storage;

import java.util.List;

public class GetBalanceDetalizationLoader extends BaseCabinetLoader {
	
	/**
	 * Fields are protected so subclasses can read or replace the request values.
	 */
	protected String mCTN;
	protected String mPassword;
	protected String mStartDate;
	protected String mEndDate;
	
	public GetBalanceDetalizationLoader(Context context,
			String aCTN,
			String aPassword, 
			String aStartDate, 
			String aEndDate) {
		super(context);
		mCTN = aCTN;
		mPassword = aPassword;
		mStartDate = aStartDate;
		mEndDate = aEndDate;
	}

	@Override
	protected void getParameters(List<Pair<String, String>> params) {
		params.add(new Pair<String, String>("u", mCTN));
		params.add(new Pair<String, String>("p", mPassword));
		params.add(new Pair<String, String>("lang", Storage.getInstance().getSelectedLanguage()));
		// Dates are sent exactly as passed in; no format is checked or converted here.
		params.add(new Pair<String, String>("sdate", mStartDate));
		params.add(new Pair<String, String>("edate", mEndDate));
		
		// type: формат отчета
		params.add(new Pair<String, String>("type",  "pdf"));
		
		// delivery: тип доставки отчета
		params.add(new Pair<String, String>("delivery",  "email_from_db"));
		
		params.add(new Pair<String, String>("client",  "xcell"));
	}

	@Override
	protected String getAction() {
		return "lkDetalization";
	}

	@Override
	protected String getCacheKey() {
		return null;
	}
}
