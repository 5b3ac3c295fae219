/*
 * Creates a video AdSession at construction and counts the verification scripts. start runs
 * threadChecker's check, then registers the view and starts the session. getVideoInteractionBounds
 * only wraps the duration it is given.
 */
package openmeasurement

import android.view.View
import app.openmeasurement.OmSession
import app.openmeasurement.ThreadChecker
import com.iab.omid.library.jungroup.adsession.AdSession
import com.iab.omid.library.jungroup.adsession.Partner
import org.json.JSONArray

/**
 * The Open Measurement session of a VAST video: [omJs] is the OM service script,
 * [verificationResources] the ad's verification scripts (JSON array) and [customData] the
 * custom reference data. Bad verification JSON throws JSONException before any session exists.
 */
class NativeVideoSession(
    partner: Partner,
    val omJs: String,
    verificationResources: String,
    val customData: String?,
    private val threadChecker: ThreadChecker
) : OmSession {
    /**
     * Parsed only for its length, so "[{},{}]" gives 2 and "[]" gives 0.
     */
    val verificationCount = JSONArray(verificationResources).length()
    private val adSession = AdSession(partner, "video")

    override fun getAdSession(): AdSession = adSession

    override fun start(view: View) {
        // Runs before any session call, so whatever check threadChecker makes happens before the
        // view is registered.
        threadChecker.checkThread()
        adSession.registerAdView(view)
        adSession.start()
    }

    override fun removeFriendlyObstruction(view: View) = adSession.removeFriendlyObstruction(view)

    override fun getVideoInteractionBounds(durationMs: Float) = VideoInteractionBounds(durationMs)
}
