/*
 * Models the outcome of an advertising-ID lookup as one of two subtypes. Unavailable is a shared
 * marker with no data, and Available carries the ID together with the user's limit-ad-tracking
 * flag, so callers tell them apart by type.
 */
package app.logging;

/** Representation of the result of a `fetch Google advertising ID` operation. */
public abstract class GaidResult {
    public GaidResult(int i) {}

    public GaidResult() {}


    /** Represents an unavailable device advertising ID. */
    public static final class Unavailable extends GaidResult {
        /**
         * Shared instance returned by the lookup in this package whenever no ID could be read.
         */
        public static final Unavailable INSTANCE = new Unavailable();

        public Unavailable() {
            super(0);
        }
    }

    /**
     * Represents retrieved device advertising ID and preference.
     * */
    public static final class Available extends GaidResult {
        /** Retrieved device advertising ID. */
        public final String gaid;
        /** Advertising preference for the Android user. */
        public final boolean limitAdTracking;

        /**
         * @param gaid Retrieved device advertising ID.
         * @param limitAdTracking True if the user limits ad tracking, false otherwise.
         */
        public Available(String gaid, boolean limitAdTracking) {
            super(0);
            this.gaid = gaid;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
