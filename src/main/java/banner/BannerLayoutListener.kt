package banner

import android.view.ViewTreeObserver

/**
 * Compares the visibility of the [BannerView] with the visibility stored in its tag on every global layout and,
 * when they differ, stores the new visibility and passes it to the [BannerPresenter].
 */
internal class BannerLayoutListener(
    private val bannerView: BannerView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val currentVisibility = bannerView.visibility
        // The tag must already hold an Int, which BannerView stores before registering; only real
        // changes are forwarded.
        if (bannerView.tag as Int != currentVisibility) {
            bannerView.tag = bannerView.visibility
            bannerView.presenter?.let {
                (it as BannerPresenter).delegate.setVisibilityState(bannerView.visibility)
            }
        }
    }
}
