/*
 * Contract a host screen implements so PermissionHandler.requestAndExecute can queue an action
 * until its permission is granted and obtain an application context.
 */
package com.evsario.permissions;

import android.content.Context;

import com.evsario.permissions.listener.PermissionRequestListener;

public interface PermissionRequesterActivity {
	
	void addPermissionSuccessAction(String permission, PermissionRequestListener permissionActionListener);
	void addPermissionSuccessAction(String permission, PermissionRequestListener permissionActionListener, boolean showDeniedPermissionExplain);
	Context getApplicationContext();
	
}
