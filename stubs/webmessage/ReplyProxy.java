// Stand-in (issue 11) for AndroidX WebKit's JavaScriptReplyProxy (androidx.webkit is not served
// here): the replies posted back to the page.
package webmessage;

import java.util.ArrayList;
import java.util.List;

public class ReplyProxy {
    public final List<String> replies = new ArrayList<>();

    public void postMessage(String message) {
        replies.add(message);
    }
}
