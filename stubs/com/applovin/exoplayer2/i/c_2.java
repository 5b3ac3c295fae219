// Stand-in (compile only; issue 11) for ExoPlayer's SimpleSubtitleDecoder, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.i;

public class c_2 {
    public static void a(c_2 decoder, k_2 outputBuffer) {
    }
}
