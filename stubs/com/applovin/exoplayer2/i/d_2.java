// Stand-in (compile only; issue 11) for ExoPlayer's SimpleSubtitleDecoder owner, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.i;

public class d_2 {
    public void a(k_2 outputBuffer) {
    }
}
