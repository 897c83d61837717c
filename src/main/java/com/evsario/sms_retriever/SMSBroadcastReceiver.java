/*
 * Registers itself for SmsRetriever's retrieved-SMS broadcast and passes the message text to the
 * Receiver given at registration. register must come before any delivery. unregister drops the
 * Receiver, so later broadcasts are ignored even if one is still delivered.
 */
package com.evsario.sms_retriever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS that SMSRetrieverRequest listens for and hands its text to a Receiver.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public interface Receiver {
		void onReceive(String message);
	}

	private Receiver receiver;

	public void register(Context context, Receiver receiver) {
		this.receiver = receiver;
		context.registerReceiver(this, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
	}

	public void unregister(Context context) {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException.
			// Swallowing it lets unregister be called twice or before register.
			context.unregisterReceiver(this);
		} catch (IllegalArgumentException ignored) {
		}
		receiver = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || receiver == null) {
			return;
		}
		Bundle extras = intent.getExtras();
		// A missing extras bundle or status ends handling with no callback.
		Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
		// Only SUCCESS passes a message on; any other status code is dropped silently.
		if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
			String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
			if (message != null) {
				receiver.onReceive(message);
			}
		}
	}
}
