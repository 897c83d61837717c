/*
 * Callbacks reporting a permission outcome: granted, denied, or denied permanently.
 */
package com.evsario.permissions.listener;

public interface PermissionRequestListener {

	void onGranted();

	void onDenied();

	void onDeniedPermanently();

}
