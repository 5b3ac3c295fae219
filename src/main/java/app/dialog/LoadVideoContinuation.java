/*
 * Carries loadVideo's suspended state as a Kotlin continuation. When the awaited work finishes,
 * invokeSuspend records the outcome, marks state and calls loadVideo again with this same object.
 * loadVideo then reads the parked fields to go on from where it stopped.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Keeps loadVideo's state between suspensions: sourceUrl, videoUrl and currentController are parked here
 * while it waits.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXVastViewController", f = "HyprMXVastViewController.kt", l = {312, 321, 322, 328}, m = "setupVideoView")
public final class LoadVideoContinuation extends ContinuationImpl {
    public HyprMXVastViewController currentController;
    public final HyprMXVastViewController controller;
    public int state;
    // Set by invokeSuspend to the value or failure the awaited step produced, before loadVideo is
    // re-entered.
    public Object result;
    public String sourceUrl;
    public String videoUrl;

    public LoadVideoContinuation(HyprMXVastViewController hyprMXVastViewController,
                                      Continuation<? super LoadVideoContinuation> continuation) {
        // The caller's continuation is kept by the base class, which is where loadVideo's final
        // result is delivered.
        super((Continuation) continuation);
        this.controller = hyprMXVastViewController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state and leaves the lower bits unchanged before re-entering loadVideo
        // with this same object.
        this.state |= Integer.MIN_VALUE;
        return HyprMXVastViewController.loadVideo(this.controller, this);
    }
}
