/*
 * Builds a Context carrying a theme overlay read from a view's attributes or default style. The
 * overlay id wraps the context in a ContextThemeWrapper unless an equal wrapper is already there,
 * and any android:theme or app:theme from the same attributes is layered on top. With no overlay
 * id the context comes back unchanged.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlays {
    /**
     * Index 0 is the platform theme attribute and index 1 the AppCompat one; the getResourceId
     * calls below read them by these positions.
     */
    public static final int[] themeAttrs = new int[] { android.R.attr.theme, R.attr.theme };
    public static final int[] overlayAttrs = new int[] { com.flashlight.bright.rl.ever.R.attr.materialThemeOverlay };

    @NonNull
    public static Context createThemedContext(@NonNull Context context,
                                              @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean wrapped = false;
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        // A context that is already a ContextThemeWrapper whose theme resource equals this overlay
        // id is not wrapped again, so repeated calls do not stack wrappers.
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper themeWrapper = (ContextThemeWrapper) context;
            wrapped = themeWrapper.getThemeResId() == themeOverlayId;
        }
        if (themeOverlayId != 0 && !wrapped) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlayId);
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeId = ta.getResourceId(0, 0);
            int appCompatThemeId = ta.getResourceId(1, 0);
            ta.recycle();
            // For example, android:theme X with app:theme Y gives X; only app:theme Y gives Y;
            // neither gives 0 and no style is applied.
            int themeId = androidThemeId != 0 ? androidThemeId : appCompatThemeId;
            if (themeId != 0) {
                // force true lets the view's own theme override matching items from the overlay.
                themedContext.getTheme().applyStyle(themeId, true);
            }
            return themedContext;
        }
        return context;
    }
}
