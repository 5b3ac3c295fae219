// Stand-in for ExoPlayer's FlagSet, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.l;

public class m_2 {
}
