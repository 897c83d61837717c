/*
 * Asks Play services to start listening for an incoming SMS through the SMS Retriever client and
 * logs whether starting succeeded. The call returns at once, and both listeners only log, so
 * callers learn nothing about failure from here.
 */
package com.evsario.sms_retriever;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evsario.utils.L;

public class SMSRetrieverRequest {

	public static final String TAG = "SMS_RETRIEVER";

	public static void start(Context context) {
		L.logtag(TAG, "SMSRetrieverRequest.start: call");
		SmsRetrieverClient client = SmsRetriever.getClient(context);
		Task<Void> task = client.startSmsRetriever();
		// Success only means listening has begun; any received message arrives separately, not
		// through this callback.
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				L.logtag(TAG, "SMSRetrieverRequest.onSuccess start listen");
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				L.logtag(TAG, "SMSRetrieverRequest.onFail: " + Log.getStackTraceString(e));
			}
		});
	}

}
