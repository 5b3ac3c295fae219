package webview;

/**
 * Receives posted messages.
 */
public interface MessageHandler {

    /**
     * @param type message type
     * @param content message content
     */
    public void onPostMessage(String type, String content);
}
