package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Passes eventData to controller.n.createCalendarEvent. The body never suspends, so one
 * invokeSuspend call completes it.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$createCalendarEvent$2"
)
public final class CreateCalendarEventCoroutine extends a9.i_2 implements g9.p_2 {
    public final String eventData;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        this.controller.n.createCalendarEvent(this.eventData);
        return v8.m_2.a;
    }

    // create always builds a new instance with the same controller and eventData, so no run shares
    // state with another.
    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new CreateCalendarEventCoroutine(this.controller, this.eventData, (y8.d_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.CreateCalendarEventCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public CreateCalendarEventCoroutine(HyprMXBaseViewController controller, String eventData, y8.d_2<? super CreateCalendarEventCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
        this.eventData = eventData;
    }
}
