/*
 * Declares two optional catalog callbacks whose defaults do nothing except reject a null token or
 * viewingId.
 */
package ad.webview.control;

import kotlin.jvm.internal.Intrinsics;

public interface CatalogListener {
    default void showLearnMore() {
    }

    default void startCatalogDurationTracking(float duration, String token, String viewingId) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(viewingId, "viewingId");
    }

}
