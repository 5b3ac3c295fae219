// Stand-in for ExoPlayer's VideoSize, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.m;

public class o_2 {
}
