/*
 * Describes a request by its endpoint path and by a validator that decides, from the dispatcher,
 * status code and body, whether the response counts as success.
 */
package analytics.events;

public interface RequestConfig {
    interface ResponseValidator {
        boolean isValid(ReconnectHandler eventDispatcher, int responseCode, String responseBody);
    }
    String getPath();
    ResponseValidator getValidator();
}
