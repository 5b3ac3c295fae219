// Stand-in for ExoPlayer's subtitle decoder base, as bundled in the AppLovin SDK (not
// served): released output buffers return to its pool.
package com.applovin.exoplayer2.i;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<k_2> availableOutputBuffers = new ArrayList<>();

    public void a(k_2 outputBuffer) {
        availableOutputBuffers.add(outputBuffer);
    }
}
