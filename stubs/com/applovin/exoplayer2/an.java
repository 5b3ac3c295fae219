// Stand-in for ExoPlayer's Player and Player.Commands, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}
