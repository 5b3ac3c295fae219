// Stand-in for ExoPlayer's TrackGroupArray, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.h;

public class ad {
}
