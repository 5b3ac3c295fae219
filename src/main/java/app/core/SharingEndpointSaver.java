/*
 * Coroutine body that checks a sharing endpoint URL and, if it passes, stores it on the
 * application module's event controller; otherwise it reports the bad value through that
 * controller's error reporter.
 */
package app.core;

import android.webkit.URLUtil;

import analytics.DefaultEventController;
import analytics.EventController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.hyprmx.android.sdk.core.HyprMXController$onSharingEndpointReceived$1", f = "HyprMXController.kt", l = {}, m = "invokeSuspend")
public final class SharingEndpointSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $endpoint;
    public final HyprMXController controller;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance and runs it with Unit.
        return ((SharingEndpointSaver) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SharingEndpointSaver(controller, $endpoint, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The event controller is fetched from the application module on each run, so whichever
        // instance the module returns at that moment receives the endpoint.
        EventController eventController = controller.applicationModule.getEventController();
        String endpoint = $endpoint;
        // This cast is unchecked: any EventController other than DefaultEventController throws
        // ClassCastException here.
        DefaultEventController defaultEventController = (DefaultEventController) eventController;
        // URLUtil.isValidUrl accepts only strings that begin with a recognized URL scheme; a bare
        // host name fails.
        if (URLUtil.isValidUrl(endpoint)) {
            defaultEventController.sharingEndpoint = endpoint;
        } else {
            // A rejected value leaves any earlier sharingEndpoint in place; only the error report
            // records it, prefixed with "Invalid Endpoint: ".
            String message = "Invalid Endpoint: ".concat(endpoint);
            defaultEventController.errorReporter.reportError(16, message, 4);
        }
        return Unit.INSTANCE;
    }

    public SharingEndpointSaver(HyprMXController hyprMXController, String endpoint, Continuation continuation) {
        super(2, continuation);
        controller = hyprMXController;
        $endpoint = endpoint;
    }
}
