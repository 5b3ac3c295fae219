/*
 * Sits in front of another handler, so a crash is written to AppLog with its full stack trace
 * before the wrapped handler sees it.
 */
package app.oad;

import android.util.Log;

import logging.AppLog;

/**
 * Logs an uncaught exception, then hands it to the handler it wraps.
 */
public class SafeExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler wrapped;

    public SafeExceptionHandler(Thread.UncaughtExceptionHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppLog.error("uncaught on " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        // With no wrapped handler, the exception goes no further than the log.
        if (wrapped != null) {
            wrapped.uncaughtException(thread, throwable);
        }
    }
}
