package androidx.appcompat.widget;

import android.content.Context;

/**
 * The SDK's pixel helpers (an R8 name kept where its callers import it): device pixels to
 * density-independent pixels and back.
 */
public final class p_2 {
    private p_2() {
    }

    /** The presentation slots the SDK's screens take their model from: offer view model, required-info controller, no-ad presenter. */
    public static app.core.ApplicationModuleImpl2 a;
    public static app.dialog.RequiredInformationContext b;
    public static app.dialog.ActivityScope c;

    /** px → dp. */
    public static float f(int px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** dp → px, rounded. */
    public static int a(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
