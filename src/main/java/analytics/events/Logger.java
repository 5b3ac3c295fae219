/*
 * Writes log lines under one fixed Android log tag, prefixing each message with the instance's own
 * tag and the current thread name. Enabling and the minimum level are static, so one setting
 * governs every Logger. With the defaults, enabled is false and nothing is written.
 */
package analytics.events;

import android.util.Log;

public class Logger {
    public static boolean enabled;
    /**
     * The minimum priority written. Android priorities rise from VERBOSE to ASSERT, so at ERROR
     * both debug and info calls are dropped.
     */
    public static int level = Log.ERROR;
    public final String tag;

    public Logger(String t) {
        tag = t;
    }

    public int debug(String message) {
        if (!isLoggable(Log.DEBUG)) {
            // Returns 0 when the message is suppressed, otherwise the value from android.util.Log.
            return 0;
        }
        message = formatMessage(message);
        return Log.d("Singular", message);
    }

    public int debugFormatted(String message, Object... args) {
        if (!isLoggable(Log.DEBUG)) {
            return 0;
        }
        // Arguments are substituted only after the level check passes, so suppressed calls skip
        // formatting.
        message = formatMessage(String.format(message, args));
        return Log.d("Singular", message);
    }

    public int error(String message) {
        if (!isLoggable(Log.ERROR)) {
            return 0;
        }
        message = formatMessage(message);
        return Log.e("Singular", message);
    }

    public int errorWithCause(String message, Throwable t) {
        if (!isLoggable(Log.ERROR)) {
            return 0;
        }
        message = formatMessage(message);
        return Log.e("Singular", message, t);
    }

    public int errorFormatted(String message, Object... args) {
        if (!isLoggable(Log.ERROR)) {
            return 0;
        }
        message = formatMessage(String.format(message, args));
        return Log.e("Singular", message);
    }

    public int info(String message) {
        if (!isLoggable(Log.INFO)) {
            return 0;
        }
        message = formatMessage(message);
        return Log.i("Singular", message);
    }

    public boolean isLoggable(int logLevel) {
        // At level ERROR (6), isLoggable(DEBUG) checks 6 <= 3 and is false; isLoggable(ERROR) is
        // true only if enabled.
        return enabled && level <= logLevel;
    }

    public String formatMessage(String format) {
        // For tag FileQueue on thread main, "hello" becomes "FileQueue [main] - hello".
        return String.format("%s [%s] - %s", tag, String.format("%s", Thread.currentThread().getName()), format);
    }
}
