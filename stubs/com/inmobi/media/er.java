// Stand-in for InMobi's visibility tracker listener (not served).
package com.inmobi.media;

import java.util.List;

public class er {
    public interface c_2 {
        void onVisibilityChanged(List visible, List invisible);
    }
}
