/*
 * Holds the four error type codes, 1 to 4, in one array.
 */
package analytics;

public final class ErrorTypes {

    public static final int[] VALUES;
    static {
        VALUES = new int[]{1, 2, 3, 4};
    }
}
