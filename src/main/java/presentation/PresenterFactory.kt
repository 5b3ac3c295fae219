package presentation

import overlay.BrowserControllerListener

/** Makes the presenters of ad views (the module's presenterFactory slot). */
interface PresenterFactory {
    /** Makes the in-app browser's presenter for the browser view model [viewModelIdentifier]. */
    fun createOverlayAd(parentPresenter: Any?, viewModelIdentifier: String): BrowserControllerListener

    /** Hands the browser screen the presenter made for [adId], once. */
    fun getOverlayPresenter(adId: String): BrowserControllerListener?
}
