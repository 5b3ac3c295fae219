/*
 * Cancels the wrapped JavaScript dialog result when its dialog is cancelled, so the page's pending
 * alert or confirm call gets a negative answer instead of waiting.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsResultCancelListener
        implements DialogInterface.OnCancelListener {

    public JsResultCancelListener(JsResult jsresult) {
        jsResult = jsresult;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        Intrinsics.checkNotNullParameter(jsResult, "$jsResult");
        jsResult.cancel();
    }

    public final JsResult jsResult;
}
