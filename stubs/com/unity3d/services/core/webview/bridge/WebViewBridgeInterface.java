// Stand-in for Unity Ads' web view bridge (not served): keeps each invocation the page
// sends and acknowledges it through the reply proxy.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

public class WebViewBridgeInterface {
    public final List<String> invocations = new ArrayList<>();

    public void onHandleInvocation(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        invocations.add(message.getData());
        replyProxy.postMessage("received " + invocations.size());
    }
}
