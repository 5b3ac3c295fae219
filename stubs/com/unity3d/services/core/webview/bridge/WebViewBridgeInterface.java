// Stand-in (compile only; issue 11) for Unity Ads' web view bridge.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import webmessage.Message;
import webmessage.ReplyProxy;

public class WebViewBridgeInterface {
    public void onHandleInvocation(WebView view, Message message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy) {
    }
}
