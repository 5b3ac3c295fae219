package ad.webview.control;

import z6.Intrinsics;

/**
 * Both methods have defaults, so implementers override only what catalog ads use.
 */
public interface CatalogListener {
    default void showLearnMore() {
    }

    default void startCatalogDurationTracking(float duration, String token, String viewingId) {
        Intrinsics.e(token, "token");
        Intrinsics.e(viewingId, "viewingId");
    }

}
