// Stand-in for ExoPlayer's SimpleSubtitleDecoder, as bundled in the AppLovin SDK (not
// served): released output buffers return to its pool.
package com.applovin.exoplayer2.i;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<k_2> availableOutputBuffers = new ArrayList<>();

    /**
     * Adds the buffer without clearing it or waking the decode thread, unlike ExoPlayer's decoder,
     * which does both under its lock.
     */
    public static void a(c_2 decoder, k_2 outputBuffer) {
        decoder.availableOutputBuffers.add(outputBuffer);
    }
}
