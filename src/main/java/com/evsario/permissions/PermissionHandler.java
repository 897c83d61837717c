/*
 * Decides whether an action that needs a runtime permission can run now, must wait for a system
 * request, or is refused, and reports the outcome through a PermissionRequestListener.
 * executeWithPermissionRequest checks the state first. When a request is made, the listener is
 * stored in requests under its permission. The host must pass its onRequestPermissionsResult call
 * on here so the stored listener is called and then cleared.
 */
package com.evsario.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.evsario.permissions.listener.PermissionRequestListener;
import com.evsario.utils.L;

import java.util.HashMap;

public class PermissionHandler {

	/**
	 * Result codes from getPermissionState, consumed by the switch in
	 * executeWithPermissionRequest.
	 */
	public static final int ACCESS_DENIED_PERMANENTLY = -1;

	public static final int ACCESS_DENIED = 0;

	public static final int ACCESS_GRANTED = 1;

	/**
	 * Request code passed to ActivityCompat.requestPermissions. onRequestPermissionsResult never
	 * checks it, so results are matched by permission name alone.
	 */
	public static final int PERMISSION_HANDLER_REQUEST_ID = 101;

	/**
	 * Pending requests keyed by permission string. An answered entry is set to null, and a new
	 * request for the same permission replaces an unanswered one, so only the latest listener is
	 * notified.
	 */
	private HashMap<String, PermissionRequest> requests = new HashMap<>();

	/**
	 * Default flag used by the three-argument overload of executeWithPermissionRequest.
	 */
	private boolean showDeniedPermissionExplainDef = false;

	/**
	 * A granted permission wins. Otherwise ACCESS_DENIED_PERMANENTLY is returned only when the
	 * system says a rationale should be shown and explanVariant is true; with explanVariant false
	 * an ungranted permission always yields ACCESS_DENIED.
	 */
	private int getPermissionState(Activity activity, String permission, boolean explanVariant) {
		L.e("jdoe: permissions: isPermissionGranted: call");
		if (isPermissionGranted(activity, permission))
			return ACCESS_GRANTED;
		else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && explanVariant)
						return ACCESS_DENIED_PERMANENTLY;
		else
			return ACCESS_DENIED;
	}

	public void executeWithPermissionRequest(Activity activity, String permission, PermissionRequestListener listener) {
		executeWithPermissionRequest(activity, permission, listener, showDeniedPermissionExplainDef);
	}

	public void executeWithPermissionRequest(Activity activity, String permission, PermissionRequestListener listener, boolean showDeniedPermissionExplain) {
		L.e("jdoe: permissions: executeWithPermissionRequest: call");
		// The granted and permanently-denied cases call the listener synchronously. The denied
		// case returns with no callback yet, which arrives later through
		// onRequestPermissionsResult.
		switch (getPermissionState(activity, permission, showDeniedPermissionExplain)) {
			case ACCESS_GRANTED:
				L.e("jdoe: permissions: executeWithPermissionRequest: isPermissionGranted: " + permission);
				if (listener != null)
					listener.onGranted();
				break;
			case ACCESS_DENIED:
				L.e("jdoe: permissions: executeWithPermissionRequest: PermissionRequest: " + permission);
				requestPermissions(activity, permission, listener);
				break;
			case ACCESS_DENIED_PERMANENTLY:
				if (listener != null)
					listener.onDeniedPermanently();
				break;
		}
	}

	private void requestPermissions(Activity activity, String permission, PermissionRequestListener listener) {
		PermissionRequest request = new PermissionRequest();
		request.permission = permission;
		request.listener = listener;
		// Stored before the system call so the listener is already in place when the result comes
		// back.
		requests.put(permission, request);
		ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_HANDLER_REQUEST_ID);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		L.e("jdoe: permissions: onRequestPermissionsResult: call");
		if (permissions.length > 0) {
			for (int i = 0; i < permissions.length; i++) {
				// Matched by index, so grantResults[i] is taken as the answer for permissions[i];
				// permissions with no stored listener, or already answered, are skipped.
				PermissionRequest request = requests.get(permissions[i]);
				if (request != null && request.listener != null) {
					L.e("jdoe: permissions: onRequestPermissionsResult: permissionMatch: " + permissions[i] + "; granted: " + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
						request.listener.onGranted();
					else
						request.listener.onDenied();
					// Clearing the entry keeps a later result for the same permission from firing
					// this listener again.
					requests.put(permissions[i], null);
				}
			}
		}
	}

	private static boolean isVersionForRequestPermission() {
		L.e("jdoe: permissions: isVersionForRequestPermission: call");
		// True from API 23 upward. Below that runtime requests do not apply, so
		// isPermissionGranted treats every permission as granted.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	public static boolean isPermissionGranted(Context context, String permission) {
		if (!isVersionForRequestPermission())
			return true;
		else return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Unlike executeWithPermissionRequest, hands the ungranted case to the activity through
	 * addPermissionSuccessAction instead of requesting here. A null activity does nothing, and any
	 * exception is only logged, so the listener may then never be called.
	 */
	public static void requestAndExecute(PermissionRequesterActivity activity, String permission, PermissionRequestListener listener) {
		try{
			if (activity != null) {
				if (isPermissionGranted(activity.getApplicationContext(), permission)) {
					if (listener != null)
						listener.onGranted();
				} else
					activity.addPermissionSuccessAction(permission, listener);
			}
		} catch (Exception e) {
			L.e("jdoe: permissions: requestAndExecute: Exception: ", e);
		}
	}

	/**
	 * Pairs a permission with the listener waiting for its result.
	 */
	private class PermissionRequest {
		public String permission;
		public PermissionRequestListener listener;
	}

}
