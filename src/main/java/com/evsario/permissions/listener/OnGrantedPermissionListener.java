/*
 * Listener base where only onGranted must be written; both denial callbacks do nothing.
 */
package com.evsario.permissions.listener;

public abstract class OnGrantedPermissionListener implements PermissionRequestListener {

	public void onDenied() {}

	public void onDeniedPermanently() {}

}
