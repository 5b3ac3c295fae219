/*
 * Wraps the start of a started-only, sticky service so a refused start is logged instead of
 * thrown. startAfterActivityResult just reuses that guarded start, with the activity as the
 * context.
 */
package com.lmkj.oad.sdk.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import logging.AppLog;

/**
 * The ad orchestration's long-running service.
 */
public class OService extends Service {

    /**
     * Starts the service unless the system refuses a start from the background.
     */
    public static void startIfPermitted(Context context) {
        try {
            context.startService(new Intent(context, OService.class));
        } catch (IllegalStateException | SecurityException e) {
            AppLog.error("OService not started: " + e);
        }
    }

    /**
     * Runs when an activity gets its result back (a permission or settings screen).
     */
    public static void startAfterActivityResult(Activity activity) {
        startIfPermitted(activity);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind, so the service runs only as a started service.
        return null;
    }
}
