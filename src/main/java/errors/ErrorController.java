/*
 * One method carries the type and severity as plain ints with a message. EnumNames.errorTypeName
 * turns such a type into its JS name.
 */
package errors;

/**
 * Reports an SDK error (type, message, severity) to the core JS.
 */
public interface ErrorController {
    void reportError(int errorType, String errorMessage, int severity);
}
