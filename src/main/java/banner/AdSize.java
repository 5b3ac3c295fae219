/*
 * Describes ad dimensions as an immutable width and height pair. Three fixed subclasses each hold
 * one shared instance, and CustomAdSize covers any other pair. toString prints the runtime
 * subclass name with both values, for example "Leaderboard (width = 728, height = 90)".
 */
package banner;

public abstract class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " (width = " + width + ", height = " + height + ')';
    }

    public static final class Banner320x50 extends AdSize {
        public Banner320x50() { super(320, 50); }

        public static final Banner320x50 BANNER_320X50 = new Banner320x50();
    }

    public static final class MediumRectangle extends AdSize {
        public MediumRectangle() { super(300, 250); }

        public static final MediumRectangle MEDIUM_RECTANGLE = new MediumRectangle();
    }

    public static final class Leaderboard extends AdSize {
        public Leaderboard() { super(728, 90); }

        public static final Leaderboard LEADERBOARD = new Leaderboard();
    }

    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    public static final class CustomAdSize extends AdSize {
        public CustomAdSize(int width, int height) { super(width, height); }
    }
}
