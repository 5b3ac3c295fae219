package app.logging;

/** Tracking state of the application user. */
public abstract class TrackingState {
    public TrackingState(int i) {}

    public TrackingState() {}

    /** Tracking state given as a plain flag. */
    public static final class Flag extends TrackingState {
        public final boolean limited;

        /** @param limited True if the user should be limited, false otherwise. */
        public Flag(boolean limited) {
            super(0);
            this.limited = limited;
        }

        public Flag() {
            this(false);
        }
    }

    /**
     * Tracking state together with a time in milliseconds.
     */
    public static final class Timed extends TrackingState {
        public final boolean limited;
        public final long timeMillis;

        /**
         * @param limited true if the user is limited, false otherwise.
         * @param timeMillis time in milliseconds.
         */
        public Timed(boolean limited, long timeMillis) {
            super(0);
            this.limited = limited;
            this.timeMillis = timeMillis;
        }
    }
}
