package com.evsario.services;

import android.app.IntentService;
import android.content.Intent;

import com.evsario.odp.updaters.LogUpdater;

/**
 * Sends the visit log at once; LogDB starts it by name when the log has grown too long.
 */
public class LogsDispatchService extends IntentService {

    public LogsDispatchService() {
        super("LogsDispatchService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new LogUpdater().load();
    }
}
