/*
 * Lists the ways a banner load or display can fail, with each constant carrying a readable message
 * through its own toString override.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * The different errors that can occur for a banner.
 */
public enum BannerError {
    /**
     * Overriding toString per constant means concatenation or logging shows the message, while
     * name() and valueOf still use the identifier: NO_FILL.name() is "NO_FILL" but
     * NO_FILL.toString() is "No Fill".
     */
    NO_FILL {
        @NotNull
        @Override
        public final String toString() {
            return "No Fill";
        }
    },
    DISPLAY_ERROR {
        @NotNull
        @Override
        public final String toString() {
            return "Display Error";
        }
    },
    PLACEMENT_DOES_NOT_EXIST {
        @NotNull
        @Override
        public final String toString() {
            return "Placement Does Not Exist";
        }
    },
    /**
     * This constant and the next two report setup steps missing before loadAd, and their messages
     * name the step to take.
     */
    SDK_NOT_INITIALIZED {
        @NotNull
        @Override
        public final String toString() {
            return "HyprMX has not been initialized.  Please initialize HyprMX before calling loadAd on HyprMXBannerView";
        }
    },
    AD_SIZE_NOT_SET {
        @NotNull
        @Override
        public final String toString() {
            return "Please set the banner size before calling loadAd on HyprMXBannerView";
        }
    },
    PLACEMENT_NAME_NOT_SET {
        @NotNull
        @Override
        public final String toString() {
            return "Please set the placement name before calling loadAd on HyprMXBannerView";
        }
    },
    INVALID_BANNER_PLACEMENT_NAME {
        @NotNull
        @Override
        public final String toString() {
            return "Placement Name is invalid.  Please check value of placementName used to initialize the banner.";
        }
    },
    AD_FAILED_TO_RENDER {
        @NotNull
        @Override
        public final String toString() {
            return "Ad failed to Render.";
        }
    },
    /**
     * Only this constant carries the generic message.
     */
    UNKNOWN {
        @NotNull
        @Override
        public final String toString() {
            return "An unknown error has occurred.";
        }
    };
}
