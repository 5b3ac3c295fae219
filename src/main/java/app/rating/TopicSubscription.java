/*
 * Holds one shared completion listener that logs whether the task succeeded, without its result or
 * exception.
 */
package app.rating;

import com.google.android.gms.tasks.OnCompleteListener;

import logging.AppLog;

/**
 * Singleton lambda LOG_RESULT: the start-up topic subscription's result.
 */
public final class TopicSubscription {
    public static final OnCompleteListener<Object> LOG_RESULT = task -> AppLog.info("subscribeToTopic success: " + task.isSuccessful());
}
