package com.applovin.exoplayer2;

import com.google.android.gms.tasks.OnCompleteListener;

import logging.AppLog;

/**
 * Singleton lambda D: the start-up topic subscription's result.
 */
public final class b0_2 {
    public static final OnCompleteListener<Object> D = task -> AppLog.info("subscribeToTopic success: " + task.isSuccessful());
}
