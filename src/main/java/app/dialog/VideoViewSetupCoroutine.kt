/*
 * Starts an Open Measurement session for the video view when verification data and a measurement
 * controller are present. It then reports loaded, impression and start to the video tracker and
 * starts the playback loops. A new session is created only if none exists yet and the OM JS
 * library is non-empty. On success, the skip controls and learn-more button become friendly
 * obstructions, and interaction bounds derived from the video duration go to the tracker.
 */
package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose
import app.logging.HyprMXLog
import openmeasurement.NativeVideoSession
import openmeasurement.VideoInteractionBounds
import org.json.JSONException

/**
 * Starts the Open Measurement session for the video view, registers the player
 * controls as friendly obstructions and notifies the video tracker.
 */
internal suspend fun setupVideoView(controller: HyprMXVastViewController) {
    // Measurement setup needs verificationResources, omController and a non-empty verificationScripts. The tracker calls at the end run either way.
    controller.verificationResources?.let { verificationJson ->
        if (controller.omController != null && controller.verificationScripts.isNotEmpty()) {
            val videoView = controller.videoView()
            val customData = controller.fullScreenViewModel.getCustomData()
            val omController = controller.omController!!
            omController.threadChecker.checkThread()
            val openMeasurementStarted = if (omController.session != null) {
                HyprMXLog.logDebug("Existing Ad Session already exists.")
                false
            } else if (omController.omSdkJsLibrary.isNullOrEmpty()) {
                HyprMXLog.logDebug("OM JS does not exist or is empty")
                false
            } else {
                try {
                    // Only a JSONException from building or starting the session is caught and
                    // logged. Any other exception propagates out of this function.
                    val session = NativeVideoSession(
                        omController.partner,
                        omController.omSdkJsLibrary!!,
                        verificationJson,
                        customData,
                        omController.threadChecker
                    )
                    // The session is stored before start is called, so it stays set on
                    // omController even if start throws.
                    omController.session = session
                    session.start(videoView)
                    true
                } catch (e: JSONException) {
                    HyprMXLog.logDebug("Error starting native om ad session - ${e.localizedMessage}")
                    false
                }
            }

            // onOmSessionNotStarted runs whenever no new session started here, including when one already existed.
            if (!openMeasurementStarted) {
                controller.onOmSessionNotStarted()
            } else {
                controller.skipControls?.let {
                    controller.omController!!.addFriendlyObstruction(it, FriendlyObstructionPurpose.VIDEO_CONTROLS, "Skip Controls")
                }
                controller.learnMoreButton?.let {
                    controller.omController!!.addFriendlyObstruction(it, FriendlyObstructionPurpose.OTHER, "Learn more button")
                }
                // A default VideoInteractionBounds is applied when the session is null or returns
                // no bounds.
                controller.videoTracker.applyVideoInteractionBounds(
                    controller.omController!!.session?.getVideoInteractionBounds(controller.videoView().duration.toFloat()) ?: VideoInteractionBounds()
                )
            }
        }
    }
    controller.videoTracker.trackLoaded()
    controller.videoTracker.trackImpression()
    controller.videoTracker.trackStart()
    // The playback loops start only after the three tracker events above have been sent.
    controller.startPlaybackLoops()
}
