/*
 * Lists the events a WebView presenter receives from the page client and chrome client: page start
 * and finish, request interception, load errors, navigation state, file chooser, permission
 * requests, JavaScript confirms, viewport size and render-process loss. It also inherits message
 * handling and the ViewBridge role.
 */
package webview;

import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

import java.util.ArrayList;

import app.core.ViewBridge;

public interface WebViewCallbacks extends MessageHandler, ViewBridge {

    public void onPageStarted(String url);

    public void onPageFinished(String url);

    /**
     * WebViewEventClient calls this but ignores the result and always returns true to the WebView.
     */
    public boolean handleRenderProcessGone();

    /**
     * WebViewEventClient returns this value straight from shouldInterceptRequest, so it is the
     * response the WebView uses for that request.
     */
    public WebResourceResponse interceptRequest(String url, String scheme, boolean isMainFrame);

    public void onWebError(String description, String code, String failingUrl);

    /**
     * WebViewEventClient passes back, forward, current index, current URL, host, title and history
     * URLs, in that order.
     */
    public void onNavigationStateChanged(boolean canGoBack, boolean canGoForward, int currentIndex, String currentUrl, String currentHost, String currentTitle, ArrayList history);

    public boolean onShowFileChooser(WebChromeClient.FileChooserParams fileChooserParams);

    public void handlePermissionRequest(PermissionRequest request, int permissionId);

    public boolean onJsConfirm(boolean showCancel, String url, String message, JsResult result);

    public void updateViewportSize(float width, float height);

    public void clearState();
}
