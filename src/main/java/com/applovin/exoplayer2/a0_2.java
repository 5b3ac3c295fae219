/*
 * Keeps two stateless lambdas in static fields, so every caller shares one instance of each.
 */
package com.applovin.exoplayer2;

import com.google.android.gms.tasks.Continuation;

import ads.LoadCallback;
import logging.AppLog;

/**
 * Singleton lambdas: x (Firebase Messaging: a service start that had to bind answers 403) and A
 * (the native preload's callback).
 */
public final class a0_2 {
    /**
     * Ignores the task and always yields 403.
     */
    public static final Continuation<Integer, Integer> x = task -> 403;

    public static final LoadCallback A = loaded -> AppLog.info("native ad preloaded: " + loaded);
}
