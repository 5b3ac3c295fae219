// Stand-in for ExoPlayer's MediaLoadData, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.h;

public class m_2 {
}
