// Stand-in (compile only; issue 11) for AndroidX WebKit's WebMessageCompat (androidx.webkit is not served here).
package webmessage;

public class Message {
}
