// Stand-in for ExoPlayer's ProgressiveMediaSource and its Factory, as bundled in the
// AppLovin SDK (not served): each media source gets a new extractor from the factory's creator.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

public class u_2 {
    public final s_2 extractor;

    u_2(s_2 extractor) {
        this.extractor = extractor;
    }

    public static class a_2 {
        private final s_2.a_2 extractorFactory;

        public a_2(s_2.a_2 extractorFactory) {
            this.extractorFactory = extractorFactory;
        }

        public static s_2 b(l_2 extractorsFactory) {
            return new s_2(extractorsFactory);
        }

        /**
         * Takes no media item and has no data-source factory, unlike ExoPlayer's
         * ProgressiveMediaSource.Factory, whose sources load the MediaItem they are given.
         */
        public u_2 createMediaSource() {
            return new u_2(extractorFactory.createProgressiveMediaExtractor());
        }
    }
}
