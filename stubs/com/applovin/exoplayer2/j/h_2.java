// Stand-in for ExoPlayer's TrackSelectionArray, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.j;

public class h_2 {
}
