/*
 * Coroutine body that looks up the device advertising ID through Play Services'
 * AdvertisingIdClient and turns the answer into a GaidResult. invoke builds a fresh instance bound
 * to the same context, runs invokeSuspend at once and returns its result. The lookup blocks, and
 * the library refuses to run it on the main thread, so the caller has to pick a background
 * dispatcher.
 */
package app.logging;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.hyprmx.android.sdk.utility.FetchGAIDImpl$retrieveGaid$2", f = "FetchGAIDTask.kt", l = {}, m = "invokeSuspend")
public final class RetrieveGaidCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public RetrieveGaidCoroutine(Context context, Continuation<? super RetrieveGaidCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RetrieveGaidCoroutine(this.context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return new RetrieveGaidCoroutine(this.context, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any lookup starts.
        kotlin.ResultKt.throwOnFailure(result);
        AdvertisingIdClient.Info info = null;
        String errorMessage = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
        } catch (GooglePlayServicesNotAvailableException e) {
            errorMessage = "Google Play Services not available on device.";
        } catch (NoClassDefFoundError e) {
            errorMessage = "Google Play Services not linked.";
        } catch (Throwable e) {
            // Any other problem, such as a call from the main thread, is only logged as well, so
            // the lookup never throws out of this method and the code falls through to
            // Unavailable.
            errorMessage = "There was a problem retrieving GAID: " + e + ' ';
        }
        // Only a failed lookup is logged.
        if (errorMessage != null) {
            HyprMXLog.logDebug(errorMessage);
        }
        Context context2 = this.context;
        Intrinsics.checkNotNullParameter(context2, "context");
        // Every caught failure leaves info null, which yields the shared Unavailable result.
        if (info == null) {
            return GaidResult.Unavailable.INSTANCE;
        }
        String id = info.getId();
        if (id == null) {
            // A missing ID is replaced by the app's fallback string resource, so Available always
            // carries a non-null ID.
            id = context2.getString(com.flashlight.bright.rl.ever.R.string.hyprmx_gaid_fallback);
        }
        Intrinsics.checkNotNullExpressionValue(id, "adInfo.id ?: context.get\u2026ing.hyprmx_gaid_fallback)");
        boolean limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
        return new GaidResult.Available(id, limitAdTrackingEnabled);
    }
}
