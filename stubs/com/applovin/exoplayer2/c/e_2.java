// Stand-in for ExoPlayer's DecoderCounters, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.c;

public class e_2 {
}
