/*
 * Most callbacks identify the ad by placement name. onDisplayAd instead carries a view model id, a
 * view type and offer JSON, and the no-ad and required-info callbacks carry UI component strings.
 * A reward adds text and an integer engagement level, and the nested AdEventListener declares no
 * members.
 */
package presentation

/** The JS global HYPRPresentationListener: what the core JS tells about the ad it presents. */
interface PresentationListener {
    fun onDisplayAd(viewModelId: String, viewType: String, offerJson: String)

    fun adCanceled(placementName: String)

    fun adDisplayError(placementName: String, errorMsg: String)

    fun adFinished(placementName: String)

    fun adRewarded(placementName: String, rewardText: String, engagementLevel: Int)

    fun adStarted(placementName: String)

    fun showNoAd(uiComponentsString: String)

    fun showRequiredInfo(requiredInfoString: String, uiComponentsString: String)

    /** Hears the ad events of one presentation. */
    interface AdEventListener
}
