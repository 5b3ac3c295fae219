/*
 * Static logging facade around android.util.Log that keeps an in-memory tail of recent messages.
 * Each static log method adds to a shared StringBuffer that is trimmed to about its last 800
 * characters. Debug and verbose messages reach Logcat only when allLoggingEnabled or debugEnabled
 * is set, while warnings, errors and exceptions always do. Caller-tagged methods derive the tag
 * from the stack, and printLog maps levels 0 to 4 onto verbose, debug, info, warn and error.
 */
package app.logging;

import android.util.Log;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class HyprMXLog {
    /**
     * Set from stored preferences by SetupLoggingCoroutine and SetLoggingEnabledCoroutine.
     */
    public static boolean allLoggingEnabled = false;

    public static boolean debugEnabled = false;

    public static final HyprMXLog INSTANCE = new HyprMXLog();

    /**
     * Shared by all threads; the trim-then-append pairs lock on INSTANCE.
     */
    public static final StringBuffer logBuffer = new StringBuffer();

    public static CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public static final void logDebug(String message) {
        if (message != null) {
            HyprMXLog hyprMXLog = INSTANCE;
            hyprMXLog.appendLog(message);
            if (hyprMXLog.isLoggingEnabled()) {
                hyprMXLog.logWithCaller(message, 1);
            }
        }
    }

    public static final void logDebugWithTag(String tag, String message) {
        HyprMXLog hyprMXLog = INSTANCE;
        hyprMXLog.appendLog(message);
        if (hyprMXLog.isLoggingEnabled()) {
            hyprMXLog.printLog(tag, message, 1);
        }
    }

    public static final void logError(String message) {
        if (message != null) {
            HyprMXLog hyprMXLog = INSTANCE;
            hyprMXLog.appendLog(message);
            hyprMXLog.logWithCaller(message, 4);
        }
    }

    public static final void logException(String message,  Throwable throwable) {
        HyprMXLog hyprMXLog = INSTANCE;
        // Trim and append happen under the same INSTANCE lock that appendLog uses, so no other
        // writer runs between them. The buffer gets only the throwable's toString, while Logcat
        // gets the full stack trace.
        synchronized (hyprMXLog) {
            hyprMXLog.trimLogBuffer();
            StringBuffer stringBuffer = logBuffer;
            stringBuffer.append(message + " " + throwable + "\n");
        }
        String stackTraceString = Log.getStackTraceString(throwable);
        hyprMXLog.logWithCaller(message + "\n" + stackTraceString, 4);
    }

    public static final void logVerbose(String message) {
        if (message != null) {
            HyprMXLog hyprMXLog = INSTANCE;
            hyprMXLog.appendLog(message);
            if (hyprMXLog.isLoggingEnabled()) {
                hyprMXLog.logWithCaller(message, 0);
            }
        }
    }

    public static final void logWarning(String message) {
        if (message != null) {
            HyprMXLog hyprMXLog = INSTANCE;
            hyprMXLog.appendLog(message);
            hyprMXLog.logWithCaller(message, 3);
        }
    }

    public final synchronized void appendLog(String message) {
        trimLogBuffer();
        StringBuffer stringBuffer = logBuffer;
        stringBuffer.append(message + "\n");
    }

    // Keeps only the last 800 characters of the in-memory log.
    public final void trimLogBuffer() {
        StringBuffer stringBuffer = logBuffer;
        // At 1000 characters the first 200 are deleted. The trim runs before the next append, so
        // the newest message can push the buffer past 800 until the following call.
        if (stringBuffer.length() > 800) {
            stringBuffer.delete(0, stringBuffer.length() - 800);
        }
    }

    public final boolean isLoggingEnabled() {
        return allLoggingEnabled || debugEnabled;
    }

    // Splits long messages into chunks of at most 4000 characters.
    public final void logChunked(String tag, String message) {
        if (message.length() > 4000) {
            // A 9000-character message is logged as 4000, then 4000, then 1000 through recursion,
            // and each chunk is also added to the buffer.
            String substring = message.substring(0, 4000);

            logDebugWithTag(tag, substring);
            String substring2 = message.substring(4000);

            logChunked(tag, substring2);
            return;
        }
        logDebugWithTag(tag, message);
    }

    // Uses the simple class name of the calling frame as the log tag.
    public final void logWithCaller(String message, int level) {
        Thread currentThread = Thread.currentThread();
        // Index 4 counts from the stack-trace call itself, so calling this from a different call
        // depth changes which frame supplies the tag.
        StackTraceElement stackTraceElement = currentThread.getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        String packageSeparator = ".";
        // For a.b.Outer$Inner the tag is Outer, from after the last dot to the last dollar sign; a
        // name with no dot starts at index 0.
        int beginIndex = className.lastIndexOf(packageSeparator) + 1;
        String innerClassSeparator = "$";
        int endIndex = className.lastIndexOf(innerClassSeparator);
        if (endIndex == -1) {
            endIndex = className.length();
        }
        String substring = className.substring(beginIndex, endIndex);
        printLog(substring, message + " ---- @ " + stackTraceElement, level);
    }

    public final void printLog(String tag, String message, int level) {
        // Levels outside 0 to 4 print nothing.
        if (level != 0) {
            if (level != 1) {
                if (level != 2) {
                    if (level != 3) {
                        if (level == 4) {
                            Log.e(tag, message);
                        }
                    } else {
                        Log.w(tag, message);
                    }
                } else {
                    Log.i(tag, message);
                }
            } else {
                Log.d(tag, message);
            }
        } else {
            Log.v(tag, message);
        }
    }
}
