// Stand-in (compile only; issue 11) for ExoPlayer's DecoderOutputBuffer and its Owner, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 outputBuffer);
    }
}
