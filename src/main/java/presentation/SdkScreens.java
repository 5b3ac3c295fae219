/*
 * A static holder whose three slots are plain mutable statics, written and read from outside this
 * class, so one value is shared by every screen in the process. The two converters scale by the
 * display density of the context they are given.
 */
package presentation;

import android.content.Context;

/**
 * What the SDK's screens share: the models handed to them, and the pixel helpers (device pixels to
 * density-independent pixels and back).
 */
public final class SdkScreens {
    private SdkScreens() {
    }

    /** The presentation slots the SDK's screens take their model from: offer view model, required-info controller, no-ad presenter. */
    public static app.core.ApplicationModuleImpl2 offerViewModel;
    public static app.dialog.RequiredInformationContext requiredInfoController;
    public static app.dialog.ActivityScope noAdPresenter;

    /** px → dp. */
    public static float pxToDp(int px, Context context) {
        // Float division keeps the fraction, e.g. 75 px at density 2.0 gives 37.5 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** dp → px, rounded. */
    public static int dpToPx(int dp, Context context) {
        // Math.round rounds halves up, e.g. 3 dp at density 1.5 is 4.5, which becomes 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
