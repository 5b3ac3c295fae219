/*
 * Adapts a one-argument Kotlin function that takes a View into a skip action on the VAST
 * controller's full-screen view model.
 */
package app.dialog;

import android.view.View;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The clicked View must be non-null but is otherwise unused; every click ends in fullScreenViewModel.onSkipTapped().
 */
public final class ControlClickHandler extends Lambda implements Function1 {
    public final HyprMXVastViewController controller;

    public ControlClickHandler(HyprMXVastViewController hyprMXVastViewController) {
        // Arity 1 marks this function object as taking exactly one argument.
        super(1);
        this.controller = hyprMXVastViewController;
    }

    @Override
    public final Object invoke(Object view) {
        // A null argument throws here before the view model is reached, and a non-View argument
        // throws on the cast.
        Intrinsics.checkNotNullParameter((View) view, "it");
        this.controller.fullScreenViewModel.onSkipTapped();
        return Unit.INSTANCE;
    }
}
