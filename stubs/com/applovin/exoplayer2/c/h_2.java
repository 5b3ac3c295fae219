// Stand-in for ExoPlayer's DecoderReuseEvaluation, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.c;

public class h_2 {
}
