// Stand-in for ExoPlayer's PlaybackException, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2;

public class ak extends Exception {
}
