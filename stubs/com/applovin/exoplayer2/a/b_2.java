// Stand-in for ExoPlayer's AnalyticsListener and its EventTime, as bundled in the AppLovin
// SDK (not served): one callback receives each collector entry's name, time and values.
package com.applovin.exoplayer2.a;

public interface b_2 {
    void onEvent(String entry, a_2 eventTime, Object... values);

    /**
     * Keeps only realtimeMs, unlike ExoPlayer's EventTime, which also carries the timeline, window
     * index, media period and playback positions.
     */
    class a_2 {
        public final long realtimeMs;

        public a_2(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
