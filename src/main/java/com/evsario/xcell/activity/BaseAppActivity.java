/*
 * Base activity that wraps its base context through LocaleManager before the activity is created
 * and answers getApplicationContext with the context of the XCellApplication singleton. It also
 * routes permission work through one PermissionHandler: requests made through
 * addPermissionSuccessAction and the system's permission results both go to that same handler, so
 * it can match each result to the listener waiting for it.
 */
package com.evsario.xcell.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.evsario.permissions.PermissionHandler;
import com.evsario.permissions.PermissionRequesterActivity;
import com.evsario.permissions.listener.PermissionRequestListener;
import com.evsario.util.LocaleManager;
import com.evsario.xcell.XCellApplication;

public class BaseAppActivity extends FragmentActivity implements PermissionRequesterActivity {
    protected PermissionHandler permissionHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at the field, so addPermissionSuccessAction and
        // onRequestPermissionsResult must not run before onCreate, or they hit a null handler.
        permissionHandler = new PermissionHandler();
    }

    @Override
    public Context getApplicationContext() {
        // Every caller of this method gets the singleton application's context, not the one the
        // framework would give this activity.
        return XCellApplication.getInstance().getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before the framework builds resources from this context, so every
        // string and layout loaded later uses it.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    public void addPermissionSuccessAction(String permission, PermissionRequestListener listener) {
        permissionHandler.executeWithPermissionRequest(this, permission, listener);
    }

    @Override
    public void addPermissionSuccessAction(String permission, PermissionRequestListener listener, boolean fromFragment) {
        permissionHandler.executeWithPermissionRequest(this, permission, listener, fromFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No super call is made, so results reach only the handler, which pairs the request code
        // with the listener stored at request time.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
