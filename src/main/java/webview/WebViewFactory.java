/*
 * Returns a new WebView with platform defaults for the given context; callers apply their own
 * settings to it.
 */
package webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The SDK's web-view factory.
 */
public final class WebViewFactory {
    private WebViewFactory() {
    }

    public static WebView create(Context context) {
        return new WebView(context);
    }
}
