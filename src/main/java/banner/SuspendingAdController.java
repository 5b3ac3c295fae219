package banner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a continuation return Object rather than a typed result. The two visibility
 * methods are plain synchronous calls.
 */
public interface SuspendingAdController {

    Object loadAd(String placement, Continuation<? super Unit> continuation);


    Object showAd(String placement, Continuation<? super Unit> continuation);


    Object awaitReady(Continuation<? super Unit> continuation);


    Object awaitClose(Continuation<? super Unit> continuation);


    Object trackImpression(String impressionToken, Continuation<? super Unit> continuation);


    Object recordClick(String clickId, Continuation<? super Unit> continuation);


    Object openLink(String url, Continuation<? super Unit> continuation);


    Object reportError(String errorCode, Continuation<? super Unit> continuation);


    Object destroyAd(Continuation<? super Unit> continuation);


    /**
     * intervalMs is in milliseconds.
     */
    void startVisibilityTracking(long intervalMs, int threshold);

    void stopVisibilityTracking();
}
