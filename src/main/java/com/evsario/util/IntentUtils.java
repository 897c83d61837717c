/*
 * Hands a phone number to other apps, either opening the dialer with the number filled in or
 * opening an SMS compose screen with a prepared body. Both methods start the activity from
 * XCellApplication.getInstance() and log instead of throwing on failure.
 */
package com.evsario.util;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evsario.utils.L;
import com.evsario.xcell.XCellApplication;

public class IntentUtils {

    public static void sendActionDial(@Nullable String phone) {
        L.e("xcell: IntentUtils.sendActionDial: execute for phone: " + phone);
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + Uri.encode(phone));
            intent.setData(data);
            // FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            XCellApplication.getInstance().startActivity(intent);
        } catch (Exception ex) {
            // Failures such as no app handling the intent are logged and swallowed, so the caller
            // gets no signal.
            L.e("xcell: IntentUtils.sendActionDial: phone: " + phone + "; exception: " + Log.getStackTraceString(ex));
        }
    }

    public static void sendActionSms(@Nullable String phone, @NonNull String smsBody) {
        L.e("xcell: IntentUtils.sendActionDial: execute for phone: " + phone);
        try {
            // Only digits go into the smsto URI, for example "+1 (23) 4-5" becomes "12345".
            String digits = Util.stripNonDigits(phone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(digits)));
            // "sms_body" is the extra SMS apps read to prefill the message text.
            intent.putExtra("sms_body", smsBody);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            XCellApplication.getInstance().startActivity(intent);
        } catch (Exception ex) {
            L.e("xcell: IntentUtils.sendActionDial: phone: " + phone + "; exception: " + Log.getStackTraceString(ex));
        }
    }
}
