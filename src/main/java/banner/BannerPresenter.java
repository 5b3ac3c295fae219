/*
 * Connects a banner ad's web-side callbacks to its view state. Most suspending callbacks switch to
 * the main dispatcher and call the current listener, while view methods pass straight through to
 * delegate. The constructor gives delegate an adapter that wraps this presenter, then registers a
 * weak reference with the shared controller, whose state change later triggers onStateChanged. The
 * listener field is the shared state that every callback reads at run time. removeListener and
 * onStateChanged both destroy delegate and null that field. Each suspending callback puts its work
 * in a small SuspendLambda class whose invokeSuspend makes the actual listener call.
 */
package banner;

import java.lang.ref.WeakReference;

import app.core.BannerError;
import app.core.HyprMXController;
import app.core.StateChangeListener;
import app.core.StateHolder;
import app.logging.HyprMXLog;
import events.EventSink;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import overlay.OverlayActions;
import presentation.BridgeChannel;
import js.JsEngine;

/**
 * Routes web-side banner calls to listener and view calls to delegate. Every callback reads
 * listener afresh and skips it when null, so after removeListener (or setListener(null)) events are
 * dropped silently instead of failing.
 */
public final class BannerPresenter implements BannerAdLoader, CoroutineScope, EventSink, SuspendingAdController, BannerViewState, StateChangeListener {

    /**
     * Provides scope for performing actions within the banner presenter.
     */
    public final CoroutineScope scope;

    /**
     * Destination for sendEvent, which is its only use in this class.
     */
    public final EventSink eventSink;

    /**
     * Receives the banner's events; null once the listener is removed.
     */
    public BannerAdController listener;

    /**
     * View-side state that receives the size, visibility, content, message and destroy calls; its
     * url also serves, in setAdSize, as the test for whether a view model exists.
     */
    public final BannerViewState delegate;

    /**
     * Creates a new banner presenter.
     * @param bannerController Reference to the banner controller.
     * @param eventSink Reference to the event sink.
     */
    public BannerPresenter(
        BannerAdController bannerController,
        String placementName,
        JsEngine jsEngine,
        CoroutineScope scope,
        BridgeChannel channel,
        EventSink eventSink,
        BannerViewState delegate
    ) {
        // The listener starts as the controller passed in; setListener can later replace it, and
        // removeListener clears it to null.
        listener = bannerController;
        this.delegate = delegate;
        this.scope = scope;
        this.eventSink = eventSink;

        // The adapter over this presenter and its scope is posted before the controller
        // registration below, so the delegate holds it even when no controller exists.
        delegate.postMessage(new BannerPresenterAdapter(this, scope));

        // Registration depends on the shared default state already having a controller; when it is
        // null, nothing is registered and this path never calls onStateChanged.
        HyprMXController controller = StateHolder.defaultState.controller;
        if (controller != null) {
            // A weak reference keeps the controller's list from holding this presenter reachable
            // on its own.
            controller.getWeakReferences().add(new WeakReference<StateChangeListener>(this));
        }
    }

    @Override
    public final void removeListener() {
        // The delegate is destroyed before listener is nulled. After that, every callback finds
        // null and does nothing, while view calls still reach the destroyed delegate.
        destroy();
        listener = null;
    }

    /**
     * Reports NO_FILL instead of forwarding when the view model does not exist.
     */
    @Override
    public final void setAdSize(AdSize adSize, float actualWidth, float actualHeight) {
        // StringsKt.isBlank also counts a whitespace-only url as blank. In that case the listener
        // gets NO_FILL and the size never reaches delegate.
        if (StringsKt.isBlank(delegate.getUrl())) {
            HyprMXLog.logDebug("ViewModel does not exist.");
            BannerAdController bannerAdController = listener;
            if (bannerAdController != null) {
                bannerAdController.onLoadError(BannerError.NO_FILL);
            }
            return;
        }

        delegate.setAdSize(adSize, actualWidth, actualHeight);
    }

    @Override
    public final void onStateChanged() {

        HyprMXLog.logDebug("Banner - onSDKReInit");
        // Both listener calls must come before removeListener, because removeListener nulls
        // listener and they would then be skipped.
        BannerAdController bannerAdController = listener;
        if (bannerAdController != null) {
            bannerAdController.clearPresenter();
        }

        // listener is read again rather than reused, so if clearPresenter changed it, the new
        // value, possibly null, is the one used.
        BannerAdController bannerAdController2 = listener;
        if (bannerAdController2 != null) {
            bannerAdController2.clearViews();
        }

        // Destroys delegate and drops the listener, which leaves this presenter inert after a
        // state change.
        removeListener();
    }

    @Override
    public final Object hyprMXBrowserClosed(Continuation<? super Unit> continuation) {
        // withContext either returns a value when it finishes without suspending, which is mapped
        // to Unit here, or returns the COROUTINE_SUSPENDED marker. The marker is passed back so
        // the caller suspends until the main-thread block completes.
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        Object withContext = BuildersKt.withContext(dispatcher, new BrowserClosedAction(this, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    /**
     * Block for the browser-closed callback. create builds a fresh copy bound to the given
     * continuation, invoke chains create and then invokeSuspend, and invokeSuspend does the
     * listener call; the sibling action classes below follow the same shape.
     */
    static final class BrowserClosedAction extends SuspendLambda implements Function2<Object, Object, Object> {
        final BannerPresenter presenter;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new BrowserClosedAction(presenter, (Continuation) continuation);
        }

        BrowserClosedAction(BannerPresenter presenter, Continuation<? super BrowserClosedAction> continuation) {
            // Arity 2 matches Function2: the coroutine scope receiver plus the continuation.
            super(2, (Continuation) continuation);
            this.presenter = presenter;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((BrowserClosedAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure result; otherwise the argument
            // is ignored.
            ResultKt.throwOnFailure(obj);
            // listener is read when the block runs on main, not when the callback arrived, so a
            // removal in between drops the event.
            OverlayActions overlayActions = presenter.listener;
            if (overlayActions != null) {
                overlayActions.hyprMXBrowserClosed();
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object loadAdFailed(String error, Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Same main-dispatcher switch and suspension handling as the browser-closed callback.
        Object withContext = BuildersKt.withContext(dispatcher, new LoadAdFailedAction(this, error, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    static final class LoadAdFailedAction extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Expected to match a BannerError constant name exactly.
         */
        final String errorName;
        final BannerPresenter presenter;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new LoadAdFailedAction(presenter, this.errorName, (Continuation) continuation);
        }

        LoadAdFailedAction(BannerPresenter presenter, String errorName, Continuation<? super LoadAdFailedAction> continuation) {
            super(2, (Continuation) continuation);
            this.errorName = errorName;
            this.presenter = presenter;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((LoadAdFailedAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            BannerError bannerError;
            // valueOf needs an exact, case-sensitive match: "NO_FILL" becomes NO_FILL, while
            // "no_fill" or an unlisted name throws IllegalArgumentException and falls back to
            // UNKNOWN. A null name makes valueOf throw NullPointerException, which this catch does
            // not handle.
            try {
                bannerError = BannerError.valueOf(errorName);
            } catch (IllegalArgumentException e) {
                bannerError = BannerError.UNKNOWN;
            }
            BannerAdController bannerAdController = presenter.listener;
            if (bannerAdController != null) {
                bannerAdController.onLoadError(bannerError);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object showHyprMXBrowser(String url, Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Same main-dispatcher switch and suspension handling as above; the url is captured in the
        // action.
        Object withContext = BuildersKt.withContext(dispatcher, new ShowHyprMXBrowserAction(this, url, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    /**
     * Hands the url unchanged to the listener's matching browser method; nothing here checks or
     * rewrites it.
     */
    static final class ShowHyprMXBrowserAction extends SuspendLambda implements Function2<Object, Object, Object> {
        final BannerPresenter presenter;
        final String url;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ShowHyprMXBrowserAction(presenter, url, (Continuation) continuation);
        }

        ShowHyprMXBrowserAction(BannerPresenter presenter, String url, Continuation<? super ShowHyprMXBrowserAction> continuation) {
            super(2, (Continuation) continuation);
            this.presenter = presenter;
            this.url = url;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((ShowHyprMXBrowserAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            OverlayActions overlayActions = presenter.listener;
            if (overlayActions != null) {
                overlayActions.showHyprMXBrowser(url);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object onAdClicked(Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Same main-dispatcher switch and suspension handling as above.
        Object withContext = BuildersKt.withContext(dispatcher, new AdClickedAction(this, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    /**
     * Reports a click to the listener on the main thread; nothing else is done.
     */
    static final class AdClickedAction extends SuspendLambda implements Function2<Object, Object, Object> {
        final BannerPresenter presenter;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new AdClickedAction(presenter, (Continuation) continuation);
        }

        AdClickedAction(BannerPresenter presenter, Continuation<? super AdClickedAction> continuation) {
            super(2, (Continuation) continuation);
            this.presenter = presenter;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((AdClickedAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            BannerAdController bannerAdController = presenter.listener;
            if (bannerAdController != null) {
                bannerAdController.onAdClicked();
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object showPlatformBrowser(String url, Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Same main-dispatcher switch, with the url carried into the action.
        Object withContext = BuildersKt.withContext(dispatcher, new ShowPlatformBrowserAction(this, url, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    /**
     * Differs from the other browser action only in which listener method receives the url.
     */
    static final class ShowPlatformBrowserAction extends SuspendLambda implements Function2<Object, Object, Object> {
        final BannerPresenter presenter;
        final String url;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ShowPlatformBrowserAction(presenter, url, (Continuation) continuation);
        }

        ShowPlatformBrowserAction(BannerPresenter presenter, String url, Continuation<? super ShowPlatformBrowserAction> continuation) {
            super(2, (Continuation) continuation);
            this.presenter = presenter;
            this.url = url;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((ShowPlatformBrowserAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            OverlayActions overlayActions = presenter.listener;
            if (overlayActions != null) {
                overlayActions.showPlatformBrowser(url);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object openOutsideApplication(String url, Continuation<? super Unit> continuation) {
        // Unlike most callbacks here, this one does not switch to the main dispatcher. It calls
        // the listener on the calling thread and returns Unit without ever suspending. The click
        // is reported before the url is handed over.
        BannerAdController bannerAdController = listener;
        if (bannerAdController != null) {
            bannerAdController.onAdClicked();
        }
        // listener is read a second time, so if onAdClicked cleared it, the url is dropped.
        OverlayActions overlayActions = listener;
        if (overlayActions != null) {
            overlayActions.openOutsideApplication(url);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object loadAdSuccess(Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Same main-dispatcher switch and suspension handling as above.
        Object withContext = BuildersKt.withContext(dispatcher, new LoadAdSuccessAction(this, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    /**
     * Signals a successful load to the listener; the web side reports failure through
     * LoadAdFailedAction instead.
     */
    static final class LoadAdSuccessAction extends SuspendLambda implements Function2<Object, Object, Object> {
        final BannerPresenter presenter;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new LoadAdSuccessAction(presenter, (Continuation) continuation);
        }

        LoadAdSuccessAction(BannerPresenter presenter, Continuation<? super LoadAdSuccessAction> continuation) {
            super(2, (Continuation) continuation);
            this.presenter = presenter;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((LoadAdSuccessAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            BannerAdController bannerAdController = presenter.listener;
            if (bannerAdController != null) {
                bannerAdController.loadAdSuccess();
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object createCalendarEvent(String eventData, Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Same main-dispatcher switch, carrying the event data into the action.
        Object withContext = BuildersKt.withContext(dispatcher, new CreateCalendarEventAction(this, eventData, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    /**
     * Counts as a click: onAdClicked fires before the event data is passed on.
     */
    static final class CreateCalendarEventAction extends SuspendLambda implements Function2<Object, Object, Object> {
        final BannerPresenter presenter;
        final String eventData;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            CreateCalendarEventAction createCalendarEventAction = new CreateCalendarEventAction(presenter, this.eventData, (Continuation) continuation);
            return (Continuation<Unit>) (Continuation) createCalendarEventAction;
        }

        CreateCalendarEventAction(BannerPresenter presenter, String eventData, Continuation<? super CreateCalendarEventAction> continuation) {
            super(2, (Continuation) continuation);
            this.presenter = presenter;
            this.eventData = eventData;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((CreateCalendarEventAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            BannerAdController bannerAdController = presenter.listener;
            if (bannerAdController != null) {
                bannerAdController.onAdClicked();
            }
            // Read again after onAdClicked, so a listener cleared by that call also skips the
            // event creation.
            OverlayActions overlayActions = presenter.listener;
            if (overlayActions != null) {
                overlayActions.createCalendarEvent(eventData);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object storePicture(String url, Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Same main-dispatcher switch, carrying the url into the action.
        Object withContext = BuildersKt.withContext(dispatcher, new StorePictureAction(this, url, null), continuation);
        if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return Unit.INSTANCE;
        }
        return withContext;
    }

    /**
     * Like the calendar action, counts as a click first and then forwards the url.
     */
    static final class StorePictureAction extends SuspendLambda implements Function2<Object, Object, Object> {
        final BannerPresenter presenter;
        final String url;

        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            StorePictureAction storePictureAction = new StorePictureAction(presenter, this.url, (Continuation) continuation);
            return (Continuation<Unit>) (Continuation) storePictureAction;
        }

        StorePictureAction(BannerPresenter presenter, String url, Continuation<? super StorePictureAction> continuation) {
            super(2, (Continuation) continuation);
            this.presenter = presenter;
            this.url = url;
        }

        public final Object invoke(Object obj, Object obj2) {
            return ((StorePictureAction) (Continuation) create(obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            BannerAdController bannerAdController = presenter.listener;
            if (bannerAdController != null) {
                bannerAdController.onAdClicked();
            }
            // Read again after onAdClicked, so a listener cleared by that call also skips storing
            // the picture.
            OverlayActions overlayActions = presenter.listener;
            if (overlayActions != null) {
                overlayActions.storePicture(url);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void onVisibilityUpdate(boolean isShown, int visibleHeight, int visibleWidth, int actualHeight, int actualWidth, boolean fullyVisible, boolean partiallyVisible, boolean fullyOffscreen, int onScreenX, int onScreenY, float alpha, boolean parentAlphaPassesThreshold) {
        // All twelve values are passed through in the same order; the presenter neither reads nor
        // filters them, and the listener is not involved.
        delegate.onVisibilityUpdate(isShown, visibleHeight, visibleWidth, actualHeight, actualWidth, fullyVisible, partiallyVisible, fullyOffscreen, onScreenX, onScreenY, alpha, parentAlphaPassesThreshold);
    }

    @Override
    public final void destroy() {
        // Only the delegate is destroyed; listener stays set, unlike in removeListener, which also
        // clears it.
        delegate.destroy();
    }

    @Override
    public final void setVisibilityState(int visibility) {
        delegate.setVisibilityState(visibility);
    }

    @Override
    public final void setContainerSize(float width, float height) {
        delegate.setContainerSize(width, height);
    }

    @Override
    public final void startVisibilityTracking(long intervalMs, int alphaThreshold) {
        // Tracking goes to the listener, not the delegate, so it is dropped once the listener is
        // gone; intervalMs and alphaThreshold pass through unchecked.
        BannerAdController bannerAdController = listener;
        if (bannerAdController != null) {
            bannerAdController.startVisibilityTracking(intervalMs, alphaThreshold);
        }
    }

    @Override
    public final void stopVisibilityTracking() {
        // Also routed to the listener, and also a no-op once the listener is gone.
        BannerAdController bannerAdController = listener;
        if (bannerAdController != null) {
            bannerAdController.stopVisibilityTracking();
        }
    }

    @Override
    public final String getUrl() {
        // This is the url that setAdSize tests for blankness.
        return delegate.getUrl();
    }

    @Override
    public final void postMessage(Object payload) {
        // Any payload is forwarded as is; the constructor uses the same delegate channel to
        // deliver its adapter.
        delegate.postMessage(payload);
    }

    @Override
    public final void setInteractive(boolean interactive) {
        delegate.setInteractive(interactive);
    }

    @Override
    public final void sendEvent(String event) {
        // Events go to the injected sink, not to the listener or delegate.
        eventSink.sendEvent(event);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Coroutines launched with this presenter as their scope share the injected scope's
        // context, so cancelling that scope's job cancels them too.
        return scope.getCoroutineContext();
    }

    @Override
    public final void setListener(BannerAdController host) {
        // Replaces the listener without touching the delegate; passing null silences callbacks as
        // removeListener does but keeps the view alive.
        listener = host;
    }

    @Override
    public final void loadContent(String content) {
        // Content is passed on as is, with no check of the url or the listener first.
        delegate.loadContent(content);
    }
}
