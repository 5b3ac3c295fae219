/*
 * Defines callbacks in the compiled form of Kotlin suspend functions: each takes a Continuation as
 * its last argument and returns Object, which lets an implementation either finish at once or hand
 * back the coroutine suspension marker. Defaulted methods return Unit.INSTANCE immediately, so an
 * implementer only has to supply the abstract ones. The two catalog callbacks at the end repeat
 * CatalogListener's defaults, but this interface does not extend CatalogListener.
 */
package ad.webview.control;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public interface EventCallbacks {
    Object loadFrame(String interactionId, Continuation<? super Unit> continuation);

    /**
     * Returning Unit.INSTANCE rather than the suspension marker tells the calling coroutine that
     * the call has already completed, so nothing resumes it later.
     */
    default Object loadInitialState(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object setPaused(boolean paused, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object reportProgress(int progress, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object reportErrorCode(int code, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    Object showNotification(String message, int duration, Continuation<? super Unit> continuation);

    default Object logEvent(String event, int value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object trackUrl(String url, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object resetState(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object setMuted(boolean muted, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    Object setVisible(boolean visible, Continuation<? super Unit> continuation);

    default Object stopPlayback(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    Object setStatus(boolean enabled, String status, Continuation<? super Unit> continuation);

    default Object releaseResources(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    Object fetchConfig(Continuation<? super Unit> continuation);

    Object prepareSession(Continuation<? super Unit> continuation);

    /**
     * This returns Unit rather than Object and takes a raw Continuation, so an implementation must
     * complete before returning and cannot hand back the suspension marker.
     */
    Unit createSignedUrl(String url, String token, String payload, Continuation continuation);

    Object refreshData(Continuation<? super Unit> continuation);

    Object requestLoad(String url, Continuation<? super Unit> continuation);

    Object selectItem(int index, Continuation<? super Unit> continuation);

    Object handleScheme(String scheme, Continuation<? super Unit> continuation);

    Object updateTitle(String title, Continuation<? super Unit> continuation);

    Object openLink(String name, Continuation<? super Unit> continuation);

    Object handleRedirect(String uri, Continuation<? super Unit> continuation);

    Object flushQueue(Continuation<? super Unit> continuation);

    Object displayMessage(String message, Continuation<? super Unit> continuation);

    Object notifyMessage(String message, Continuation<? super Unit> continuation);

    Object saveState(String state, Continuation<? super Unit> continuation);

    Object setActive(boolean active, Continuation<? super Unit> continuation);

    Object dispatchClose(Continuation<? super Unit> continuation);

    Object finish(Continuation<? super Unit> continuation);

    default void showLearnMore() {
    }

    /**
     * Only null checks run here: a null token or viewingId makes Intrinsics throw, and any other
     * input does nothing.
     */
    default void startCatalogDurationTracking(float duration, String token, String viewingId) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(viewingId, "viewingId");
    }

}
