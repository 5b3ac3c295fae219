/*
 * Every event and query goes over one nullable bridge channel: events are fire-and-forget, and
 * queries return the channel call's result as text. With no channel, events are dropped and
 * queries give null, which the Boolean checks read as false.
 */
package com.hyprmx.android.sdk.activity

import presentation.BridgeChannel

/**
 * The native side of a full-screen ad's JS view model: each user action is
 * published to it as a named event through the ad's bridge channel, and the getters ask it. Its
 * answers also give the ad's reward state.
 */
class FullScreenViewModel(private val channel: BridgeChannel?) {
    /** The offer-cancellation dialog's exit button was tapped. */
    fun onCancelDialogExit() = send("onCancelDialogExit")

    /** The error dialog's OK button was tapped. */
    fun onErrorDialogDismissed() = send("onErrorDialogDismissed")

    /** The platform browser was opened over the ad. */
    fun onPlatformBrowserOpened() = send("onPlatformBrowserOpened")

    /** The video's skip control was tapped. */
    fun onSkipTapped() = send("onSkipTapped")

    /** The video's click-through to [url] was tapped. */
    fun onClickThrough(url: String) = send("onClickThrough", mapOf("url" to url))

    fun reportError(message: String) = send("onError", mapOf("message" to message))

    fun onBackPressed() = send("onBackPressed")

    /** The answer to a permissionRequest, as the web view presenter's permissionResponse reads it. */
    fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val list = permissions.indices.map {
            // A permission counts as granted only when its result is 0, the value of
            // PackageManager.PERMISSION_GRANTED, and a missing result gives false. Example: two
            // permissions with results [0, -1] send granted true, then false.
            mapOf("permission" to permissions[it], "granted" to (grantResults.getOrNull(it) == 0))
        }
        send("permissionResponse", mapOf("permissionId" to requestCode, "permissions" to list))
    }

    fun getThankYouUrl(): String? = ask("thankYouUrl")

    /** The viewing id the sharing tracking reports. */
    val viewingId: String?
        get() = ask("viewingId")

    /** The Open Measurement custom reference data. */
    fun getCustomData(): String? = ask("omCustomData")

    /**
     * Only the exact text "true" counts, so "TRUE", null or any other answer gives false.
     */
    fun shouldNotifyReward(): Boolean = ask("shouldNotifyReward") == "true"

    fun isRewarded(): Boolean = ask("isRewarded") == "true"

    private fun send(name: String, args: Map<String, Any?>? = null) {
        channel?.sendEvent(name, args)
    }

    /**
     * Any answer object is read through toString, so a Boolean true answer also becomes "true".
     */
    private fun ask(name: String): String? = channel?.call(name, null)?.toString()
}
