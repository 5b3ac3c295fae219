/*
 * Marks a WebHost as one that hosts a WebView, adding no members.
 */
package webview;

import app.core.WebHost;

public interface WebViewHost extends WebHost {}
