/*
 * Writes every lifecycle event it is given, such as ON_START or ON_STOP, to the info log through
 * AppLog, and keeps no state of its own.
 */
package com.lmkj.oad.sdk.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.AppLog;

/**
 * Logs the process lifecycle (app in the foreground or the background).
 */
public class LifecycleUtils implements LifecycleEventObserver {
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        AppLog.info("process lifecycle: " + event);
    }
}
