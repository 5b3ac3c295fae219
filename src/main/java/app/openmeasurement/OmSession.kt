/*
 * Lets the controller drive any kind of session the same way. getAdSession may return null, and
 * the bounds stay null unless an implementation overrides them.
 */
package app.openmeasurement

import android.view.View
import com.iab.omid.library.jungroup.adsession.AdSession
import openmeasurement.VideoInteractionBounds

/** One Open Measurement session of an ad: web (omsession.JsAdSession) or native video. */
interface OmSession {
    fun getAdSession(): AdSession?

    /** Registers [view] as the measured ad view and starts the session. */
    fun start(view: View)

    fun removeFriendlyObstruction(view: View)

    /** The bounds a native video session gives its tracker; null for web sessions. */
    fun getVideoInteractionBounds(durationMs: Float): VideoInteractionBounds? = null
}
