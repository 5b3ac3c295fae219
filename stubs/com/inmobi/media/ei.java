// Stand-in (compile only; issue 11) for InMobi's visibility tracker.
package com.inmobi.media;

import java.util.List;

public class ei {
    public static void c(ei tracker, List visible, List invisible) {
    }
}
