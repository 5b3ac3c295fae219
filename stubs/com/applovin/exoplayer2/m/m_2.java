// Stand-in (compile only; issue 11) for ExoPlayer's DisplayHelper and its Listener, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.m;

import android.view.Display;

public class m_2 {
    public interface b_2 {
        interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }

    public static void a(m_2 helper, Display display) {
    }
}
