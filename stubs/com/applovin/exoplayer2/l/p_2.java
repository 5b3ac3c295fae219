// Stand-in for ExoPlayer's ListenerSet, as bundled in the AppLovin SDK (not served): the
// player's listeners, each handed every event sent.
package com.applovin.exoplayer2.l;

import java.util.concurrent.CopyOnWriteArraySet;

public final class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }

    private final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void sendEvent(a_2 event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    /** The end of one player iteration: each listener gets the flags of the events it saw. */
    public void iterationFinished(b_2 event, m_2 flags) {
        for (Object listener : listeners) {
            event.invoke(listener, flags);
        }
    }
}
