/*
 * Coroutine body that fires a DOM CustomEvent inside a hosted WebView. The constructor captures
 * the host, the event name and the detail. invoke copies these into a new instance, runs
 * invokeSuspend at once and returns Unit, and invokeSuspend builds a window.dispatchEvent script
 * and evaluates it.
 */
package app.logging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;
import webview.WebViewContainer;
import webview.WebViewHost;

@DebugMetadata(c = "com.hyprmx.android.sdk.utility.CustomEventHandlerKt$sendCustomEvent$2", f = "CustomEventHandler.kt", l = {}, m = "invokeSuspend")
public final class SendCustomEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String detail;
    public final String eventName;
    public final WebViewHost webView;

    public SendCustomEventCoroutine(WebViewHost webView, String eventName, String detail, Continuation<? super SendCustomEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.webView = webView;
        this.eventName = eventName;
        this.detail = detail;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SendCustomEventCoroutine(this.webView, this.eventName, this.detail, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SendCustomEventCoroutine coroutine = new SendCustomEventCoroutine(this.webView, this.eventName, this.detail, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // quote turns each value into an escaped JSON string literal, so quotes or newlines can't
        // break the script. The detail reaches the page as a string: for example, name ready with
        // detail {"a":1} dispatches event "ready" whose detail is the text {"a":1}.
        String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(this.eventName) + ", { detail: " + JSONObject.quote(this.detail) + " }));";
        // The host must be a WebViewContainer, or the cast below throws ClassCastException. The
        // null callback discards the script's return value, and Android requires this call on the
        // UI thread.
        WebViewHost webViewHost = this.webView;
        Intrinsics.checkNotNullParameter(script, "script");
        ((WebViewContainer) webViewHost).webView.evaluateJavascript(script, null);
        return Unit.INSTANCE;
    }
}
