// Stand-in for InMobi's visibility tracker (not served): keeps which views are visible and
// hands each change to its listener.
package com.inmobi.media;

import java.util.ArrayList;
import java.util.List;

public class ei {
    public final List<Object> visible = new ArrayList<>();
    public er.c_2 listener;

    /** The tracker's own reaction to a change: it keeps the visible views. */
    public static void c(ei tracker, List visible, List invisible) {
        tracker.visible.addAll(visible);
        tracker.visible.removeAll(invisible);
    }

    public void report(List visible, List invisible) {
        listener.onVisibilityChanged(visible, invisible);
    }
}
