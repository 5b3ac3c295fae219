/*
 * Coroutine body that hands a calendar-event string to the overlayActions of a
 * HyprMXBaseViewController. The string and the controller are captured at construction; create
 * copies both into a new instance for each run, and invoke runs that instance's invokeSuspend with
 * Unit as the resume value.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Passes eventData to controller.overlayActions.createCalendarEvent. The body never suspends, so one
 * invokeSuspend call completes it.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$createCalendarEvent$2"
)
public final class CreateCalendarEventCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String eventData;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, so nothing is passed on after a failure.
        kotlin.ResultKt.throwOnFailure(result);
        // eventData goes through unchanged, null included; no parsing or check happens here.
        this.controller.overlayActions.createCalendarEvent(this.eventData);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; only the captured controller and eventData reach the copy.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CreateCalendarEventCoroutine(this.controller, this.eventData, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.CreateCalendarEventCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public CreateCalendarEventCoroutine(HyprMXBaseViewController controller, String eventData, kotlin.coroutines.Continuation<? super CreateCalendarEventCoroutine> completion) {
        // Arity 2 matches Function2, whose two arguments reach create through invoke.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
        this.eventData = eventData;
    }
}
