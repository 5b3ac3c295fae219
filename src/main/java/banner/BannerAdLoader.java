package banner;

import app.core.ListenableAd;

/**
 * Declares no members of its own. It only joins ListenableAd, typed to BannerAdController, with
 * LayoutUpdater.
 */
public interface BannerAdLoader extends ListenableAd<BannerAdController>, LayoutUpdater {
}
