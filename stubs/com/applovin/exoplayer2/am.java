// Stand-in for ExoPlayer's PlaybackParameters, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2;

public class am {
}
