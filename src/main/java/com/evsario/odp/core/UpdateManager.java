package com.evsario.odp.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evsario.permissions.PermissionHandler;
import com.evsario.permissions.PermissionRequesterActivity;
import com.evsario.permissions.listener.OnGrantedPermissionListener;
import com.evsario.utils.L;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class UpdateManager {
	private static final int OPERATION_START = 0;
	private static final int OPERATION_RESTART = 1;
	private static final int OPERATION_SETUP_SCHEDULE = 2;

	public abstract void startUpdate();
	public abstract void cancelUpdate();
	public abstract boolean isSync();
	public abstract void setupSchedule();
	public abstract void deleteSchedule();
	public abstract List<String> getPermission();

	private WeakReference<Context> weakContext;

	public UpdateManager(Context context) {
		// Holds the application context weakly so the manager never pins an Activity. getContext
		// can still return null.
		this.weakContext = new WeakReference<>(context.getApplicationContext());
	}

	public Context getContext() {
		return this.weakContext.get();
	}

	/**
	 * A running sync is cancelled before the new start.
	 */
	public void restartUpdate() {
		if(isSync())
			cancelUpdate();
		startUpdate();
	}

	/**
	 * True only when at least one permission is listed. A null or empty list means the operation
	 * needs no request.
	 */
	private boolean hasRequiredPermission() {
		List<String> permissions = getPermission();
		return (permissions != null && !permissions.isEmpty());
	}

	/**
	 * Получаем PermissionHandler данного обновления,
	 * настраиваем Allowed Operation - обновление
	 *
	 * @param req активити для которой вызывается действие
	 */
	public void setupAndStartUpdate(@NonNull PermissionRequesterActivity req) {
		setupAndDoOperation(req, OPERATION_START);
	}

	/**
	 * Получаем PermissionHandler данного обновления,
	 * настраиваем Allowed Operation - обновление с последующим рестартом
	 *
	 * @param req активити для поторой вызывается действие
	 */
	public void setupAndRestartUpdate(@NonNull PermissionRequesterActivity req) {
		setupAndDoOperation(req, OPERATION_RESTART);
	}

	/**
	 * Получаем PermissionHandler данного обновления,
	 * настраиваем Allowed Operation - создание Schedule
	 *
	 * @param req активити для поторой вызывается действие
	 */
	public void requestAndSetupShedule(@NonNull PermissionRequesterActivity req) {
		setupAndDoOperation(req, OPERATION_SETUP_SCHEDULE);
	}

	/**
	 * Получаем PermissionHandler данного обновления,
	 * настраиваем Allowed Operation
	 *
	 * @param req    активити для поторой вызывается действие
	 * @param operation значение действия в зависимости от операции
	 */
	public void setupAndDoOperation(@NonNull final PermissionRequesterActivity req, final int operation) {
		L.logtag("xcell.sync", "call");

		// Without permissions the operation runs at once, with no dialog and no callback.
		if(!hasRequiredPermission()) {
			doOperation(operation);
			return;
		}

		// Each permission is requested separately; the operation runs once, after every listed
		// permission is granted. A denied permission means it never runs.
		final List<String> permissions = getPermission();
		final int[] grantedCount = {0};
		for(String permission : permissions) {
			PermissionHandler.requestAndExecute(req,
					permission,
					new OnGrantedPermissionListener() {
						@Override
						public void onGranted() {
							if(++grantedCount[0] == permissions.size())
								doOperation(operation);
						}
					});
		}
	}

	/**
	 * Unknown operation codes do nothing.
	 */
	private void doOperation(int operation) {
		L.logtag("xcell.sync", String.format("call; operation: %s", operation));
		if (OPERATION_START == operation) {
			startUpdate();
		} else if (OPERATION_RESTART == operation) {
			restartUpdate();
		} else if (OPERATION_SETUP_SCHEDULE == operation) {
			setupSchedule();
		}
	}
}
