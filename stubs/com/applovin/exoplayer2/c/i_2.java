// Stand-in for ExoPlayer's DecoderOutputBuffer and its Owner, as bundled in the AppLovin
// SDK (not served): a released buffer goes back to its owner.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 outputBuffer);
    }

    public final a_2 owner;

    public i_2(a_2 owner) {
        this.owner = owner;
    }

    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
