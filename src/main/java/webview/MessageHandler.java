package webview;

/**
 * Receives posted messages.
 */
public interface MessageHandler {

    /**
     * @param name message name
     * @param body message body
     */
    public void onPostMessage(String name, String body);
}
