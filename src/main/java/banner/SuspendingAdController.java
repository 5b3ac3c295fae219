package banner;

/**
 * Methods taking a continuation return Object rather than a typed result. The two visibility
 * methods are plain synchronous calls.
 */
public interface SuspendingAdController {

    Object loadAd(String placement, y8.d_2<? super v8.m_2> continuation);


    Object showAd(String placement, y8.d_2<? super v8.m_2> continuation);


    Object awaitReady(y8.d_2<? super v8.m_2> continuation);


    Object awaitClose(y8.d_2<? super v8.m_2> continuation);


    Object trackImpression(String impressionToken, y8.d_2<? super v8.m_2> continuation);


    Object recordClick(String clickId, y8.d_2<? super v8.m_2> continuation);


    Object openLink(String url, y8.d_2<? super v8.m_2> continuation);


    Object reportError(String errorCode, y8.d_2<? super v8.m_2> continuation);


    Object destroyAd(y8.d_2<? super v8.m_2> continuation);


    /**
     * intervalMs is in milliseconds.
     */
    void startVisibilityTracking(long intervalMs, int threshold);

    void stopVisibilityTracking();
}
