// Stand-in (issue 11) for AndroidX WebKit's web message listener registration (androidx.webkit is not
// served here): a page's posted message reaches each listener of its web view.
package webmessage;

import android.net.Uri;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageChannel {
    public interface Listener {
        void onMessage(WebView view, Message message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void post(WebView view, Message message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy) {
        for (Listener listener : listeners) {
            listener.onMessage(view, message, sourceOrigin, isMainFrame, replyProxy);
        }
    }
}
