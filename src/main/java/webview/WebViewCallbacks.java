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

    public boolean handleRenderProcessGone();

    /**
     * A null result lets the WebView load the request itself.
     */
    public WebResourceResponse interceptRequest(String url, String scheme, boolean isMainFrame);

    public void onWebError(String description, String code, String failingUrl);

    /**
     * WebViewEventClient passes back, forward, current index, current URL, host, title and history
     * URLs, in that order, whatever the parameter names say.
     */
    public void onNavigationStateChanged(boolean canGoBack, boolean canGoForward, int relativeIndex, String offset, String currentIndex, String history, ArrayList url);

    public boolean onShowFileChooser(WebChromeClient.FileChooserParams fileChooserParams);

    public void handlePermissionRequest(PermissionRequest permissionrequest, int timeout);

    public boolean onJsConfirm(boolean isMainFrame, String url, String message, JsResult result);

    public void updateViewportSize(float width, float height);

    public void clearState();
}
