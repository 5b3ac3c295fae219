// Stand-in (issue 11) for AndroidX WebKit's WebMessageCompat (androidx.webkit is not served here).
package webmessage;

public class Message {
    public final String data;

    public Message(String data) {
        this.data = data;
    }
}
