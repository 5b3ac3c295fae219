// Stand-in for ExoPlayer's ExtractorsFactory, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.e;

public class l_2 {
}
