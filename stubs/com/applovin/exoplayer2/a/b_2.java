// Stand-in (compile only; issue 11) for ExoPlayer's AnalyticsListener and its EventTime, as bundled in the AppLovin SDK.
package com.applovin.exoplayer2.a;

public interface b_2 {
    class a_2 {
    }
}
