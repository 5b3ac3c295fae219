// Stand-in for ExoPlayer's SubtitleOutputBuffer, as bundled in the AppLovin SDK (not served).
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i_2 {
    public k_2(a_2 owner) {
        super(owner);
    }
}
