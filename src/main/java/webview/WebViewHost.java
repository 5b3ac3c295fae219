package webview;

import core.WebHost;

/**
 * The event client casts presenter hosts back to WebViewContainer.
 */
public interface WebViewHost extends WebHost {}
