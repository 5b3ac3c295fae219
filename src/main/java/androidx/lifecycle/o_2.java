package androidx.lifecycle;

import android.content.Context;
import android.webkit.WebView;

/**
 * The SDK's web-view factory (an R8 name kept where its callers import it).
 */
public final class o_2 {
    private o_2() {
    }

    public static WebView a(Context context) {
        return new WebView(context);
    }
}
