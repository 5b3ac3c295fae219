// Stand-in (compile only; issue 11) for ExoPlayer's ProgressiveMediaExtractor and its Factory, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.h;

public class s_2 {
    public interface a_2 {
        s_2 createProgressiveMediaExtractor();
    }
}
