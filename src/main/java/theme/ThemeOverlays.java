package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.R;

import h.c_2;

/**
 * Wraps a context in the theme overlay named by materialThemeOverlay. An unset attribute (id 0)
 * returns the context unchanged.
 */
public class ThemeOverlays {
    public static final int[] themeAttrs = new int[] { android.R.attr.theme, R.attr.theme };
    public static final int[] overlayAttrs = new int[] { com.flashlight.bright.rl.ever.R.attr.materialThemeOverlay };

    @NonNull
    public static Context createThemedContext(@NonNull Context context,
                                              @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean wrapped = false;
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        // A context that is already a c_2 whose field a equals this overlay id is not wrapped
        // again, so repeated calls do not stack wrappers.
        if (context instanceof c_2) {
            c_2 themeWrapper = (c_2) context;
            wrapped = themeWrapper.a == themeOverlayId;
        }
        if (themeOverlayId != 0 && !wrapped) {
            c_2 themedContext = new c_2(context, themeOverlayId);
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeId = ta.getResourceId(0, 0);
            int appCompatThemeId = ta.getResourceId(1, 0);
            ta.recycle();
            // android:theme wins over the second theme attribute. applyStyle with force true lets
            // it override values set by the overlay.
            int i = androidThemeId != 0 ? androidThemeId : appCompatThemeId;
            if (i != 0) {
                themedContext.getTheme().applyStyle(i, true);
            }
            return themedContext;
        }
        return context;
    }
}
