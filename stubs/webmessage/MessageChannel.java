// Stand-in (compile only; issue 11) for AndroidX WebKit's WebViewCompat.WebMessageListener (androidx.webkit is not served here).
package webmessage;

import android.net.Uri;
import android.webkit.WebView;

public class MessageChannel {
    public interface Listener {
        void onMessage(WebView view, Message message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
    }
}
