// Stand-in (issue 11) for Unity Ads' web view bridge (not served): keeps each invocation the page
// sends and acknowledges it through the reply proxy.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import webmessage.Message;
import webmessage.ReplyProxy;

public class WebViewBridgeInterface {
    public final List<String> invocations = new ArrayList<>();

    public void onHandleInvocation(WebView view, Message message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy) {
        invocations.add(message.data);
        replyProxy.postMessage("received " + invocations.size());
    }
}
