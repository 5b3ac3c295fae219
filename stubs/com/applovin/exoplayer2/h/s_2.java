// Stand-in for ExoPlayer's ProgressiveMediaExtractor and its Factory, as bundled in the
// AppLovin SDK (not served): an extractor made from an extractors factory.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

public class s_2 {
    public interface a_2 {
        s_2 createProgressiveMediaExtractor();
    }

    public final l_2 extractorsFactory;

    public s_2(l_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }
}
