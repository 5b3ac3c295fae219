/*
 * Declares the banner controller actions as Kotlin suspend functions seen from Java. Each takes a
 * trailing Continuation and returns Object, which is either the result or the coroutine-suspended
 * marker. Only startVisibilityTracking and stopVisibilityTracking are plain calls with no
 * continuation.
 */
package banner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendingAdController {

    Object loadAdFailed(String error, Continuation<? super Unit> continuation);


    Object showHyprMXBrowser(String viewModelIdentifier, Continuation<? super Unit> continuation);


    Object hyprMXBrowserClosed(Continuation<? super Unit> continuation);


    Object onAdClicked(Continuation<? super Unit> continuation);


    Object storePicture(String url, Continuation<? super Unit> continuation);


    Object createCalendarEvent(String data, Continuation<? super Unit> continuation);


    Object openOutsideApplication(String url, Continuation<? super Unit> continuation);


    Object showPlatformBrowser(String url, Continuation<? super Unit> continuation);


    Object loadAdSuccess(Continuation<? super Unit> continuation);


    void startVisibilityTracking(long intervalMs, int alphaThreshold);

    void stopVisibilityTracking();
}
