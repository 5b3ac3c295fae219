/*
 * Combines ad listener, download, message and WebView callback roles into one type.
 */
package webview;

import android.webkit.DownloadListener;

import app.core.ListenableAd;

public interface WebViewPresenter extends ListenableAd<WebViewHost>, DownloadListener, MessageHandler, WebViewCallbacks {

}
