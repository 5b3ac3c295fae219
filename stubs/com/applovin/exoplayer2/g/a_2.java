// Stand-in for ExoPlayer's Metadata, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.g;

public class a_2 {
}
