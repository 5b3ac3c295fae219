/*
 * Generic operation outcome. Success wraps a value of the caller's chosen type, and Failure
 * carries a required message, a numeric response code and an optional cause.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {
    public Result(int i) {}

    public Result() {}

    /** Marks an Operation result as successful. The type [T] is modeled to the specific use case. */
    public static final class Success<T> extends Result<T> {
        public final T value;

        /** @param value Result of type [T]. */
        public Success(T value) {
            super(0);
            this.value = value;
        }
    }

    public static final class Failure extends Result {
        public final String message;
        public final int code;
        public final Throwable cause;

        /** Always throws. */
        public Failure() {
            super();
            throw null;
        }

        /**
         * @param message String describing the error.
         * @param code Int representing the operation's response code.
         * @param cause Throwable? representing the error.
         */
        public Failure(String message, int code, Throwable cause) {
            super(0);
            // A null message is rejected before any field is set.
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.code = code;
            this.cause = cause;

            // Building a Failure writes a debug line at once; for example, code 408 with message
            // "timeout" logs "Failure( code = 408, message = timeout )".
            HyprMXLog.logDebug("Failure( code = " + this.code + ", message = " + this.message + " )");
        }
    }
}
