// Stand-in for ExoPlayer's LoadEventInfo, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.h;

public class j_2 {
}
