// Stand-in (compile only; issue 11) for ExoPlayer's SubtitleOutputBuffer, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i_2 {
}
