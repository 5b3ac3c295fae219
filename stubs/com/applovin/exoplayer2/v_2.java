// Stand-in for ExoPlayer's Format, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2;

public class v_2 {
}
