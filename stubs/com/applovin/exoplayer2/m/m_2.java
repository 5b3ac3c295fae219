// Stand-in for ExoPlayer's video frame-release helper and its display listener, as bundled
// in the AppLovin SDK (not served): it keeps the default display's vsync period up to date.
package com.applovin.exoplayer2.m;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public class m_2 {
    public interface b_2 {
        interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }

    public long vsyncDurationNs = -1;

    /** Registers the listener, which hears of the current default display at once. */
    public static void register(Context context, b_2.a_2 listener) {
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        listener.onDefaultDisplayChanged(manager.getDisplay(Display.DEFAULT_DISPLAY));
    }

    public static void a(m_2 helper, Display display) {
        helper.vsyncDurationNs = display == null ? -1 : (long) (1_000_000_000L / display.getRefreshRate());
    }
}
