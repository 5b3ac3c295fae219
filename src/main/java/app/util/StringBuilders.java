/*
 * A static-only helper; the private constructor blocks instances.
 */
package app.util;

/** StringBuilder steps shared by the SDK's toString methods. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends the number and the closing character, and returns the text. */
    public static String appendAndBuild(StringBuilder sb, int value, char end) {
        // With sb holding "x=", value 5 and ')' the result is "x=5)".
        return sb.append(value).append(end).toString();
    }
}
