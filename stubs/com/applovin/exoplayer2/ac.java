// Stand-in for ExoPlayer's MediaMetadata, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2;

public class ac {
}
