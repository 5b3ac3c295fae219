/*
 * Reads the session JSON only for contentType, defaulting to html when the key is absent, and
 * creates the AdSession at construction. start registers the ad view before starting the session,
 * so the view is known when measurement begins.
 */
package omsession

import android.view.View
import app.openmeasurement.OmSession
import com.iab.omid.library.jungroup.adsession.AdSession
import com.iab.omid.library.jungroup.adsession.Partner
import org.json.JSONException
import org.json.JSONObject

/**
 * The Open Measurement session of a web ad. [sessionData] is the JSON the ad sends with
 * startOMSession; bad JSON throws JSONException here, before any session exists.
 */
class JsAdSession @Throws(JSONException::class) constructor(partner: Partner, sessionData: String) : OmSession {
    private val adSession = AdSession(partner, JSONObject(sessionData).optString("contentType", "html"))

    override fun getAdSession(): AdSession = adSession

    override fun start(view: View) {
        adSession.registerAdView(view)
        adSession.start()
    }

    override fun removeFriendlyObstruction(view: View) = adSession.removeFriendlyObstruction(view)
}
