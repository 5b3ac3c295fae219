/*
 * Holds a controller and an int so that a toast request can run as a coroutine. create copies both
 * into a new instance, and invoke runs that copy's invokeSuspend with Unit, which makes the single
 * overlayActions call and returns.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Passes messageId to controller.overlayActions.showToast in one step. The id is stored as given and is not
 * checked.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showToast$2"
)
public final class ShowToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int messageId;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, so no toast is requested after a failure.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.overlayActions.showToast(this.messageId);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; messageId and controller are copied.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ShowToastCoroutine(this.controller, this.messageId, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 passes to create and is dropped there; p2 is the completion continuation.
        return ((app.dialog.ShowToastCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public ShowToastCoroutine(HyprMXBaseViewController controller, int messageId, kotlin.coroutines.Continuation<? super ShowToastCoroutine> completion) {
        // Arity 2 matches Function2.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
        this.messageId = messageId;
    }
}
