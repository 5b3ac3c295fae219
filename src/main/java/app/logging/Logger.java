/*
 * Declares four message-logging calls that each take one string, plus messages() for reading text
 * back as a single string.
 */
package app.logging;

/** Interface for a logger. */
public interface Logger {
    /** @param message String representing the action performed. */
    void debug(String message);

    /** @param message String representing the event encountered. */
    void error(String message);

    /** @param message String of the message to log. */
    void log(String message);

    /** @param message String representing a warning. */
    void warn(String message);

    String messages();
}
