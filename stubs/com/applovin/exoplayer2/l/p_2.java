// Stand-in (compile only; issue 11) for ExoPlayer's ListenerSet events, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.l;

public final class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}
