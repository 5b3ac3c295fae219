package banner;

import app.core.ListenableAd;

/**
 * Declares no members of its own. It only joins ListenableAd, typed to BannerAdController, with
 * VisibilityListener.
 */
public interface BannerAdLoader extends ListenableAd<BannerAdController>, VisibilityListener {
}
