/*
 * Keeps the Open Measurement JS library on disk and controls the current ad's measurement session.
 * The library is saved as one file per directory string inside a fixed folder of filesDir, and
 * saveOmSdkJs creates that folder before writing. Session calls pass threadChecker, so they must
 * run on the main thread, and they do nothing while session is null.
 */
package app.openmeasurement

import android.content.Context
import android.view.View
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.jungroup.adsession.Partner
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import network.HttpClient

/**
 * Holds the Open Measurement JS library that the core JS names at initialisation (initializeOMSDK):
 * fetched from [url] once, then read from a file cache keyed by the URL's folder. It also runs
 * the Open Measurement session of the ad on screen.
 */
class DefaultOpenMeasurementController(
    val context: Context,
    val httpClient: HttpClient,
    val url: String,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    partnerName: String = "",
    partnerVersion: String = ""
) {
    var omSdkJsLibrary: String? = null

    /** The Open Measurement partner that every ad session names. */
    @JvmField
    val partner: Partner = Partner.createPartner(partnerName, partnerVersion)

    @JvmField
    val threadChecker = ThreadChecker()

    /** The ad's session while one runs (one at a time). */
    @JvmField
    var session: OmSession? = null

    fun addFriendlyObstruction(view: View, purpose: FriendlyObstructionPurpose, reason: String) {
        threadChecker.checkThread()
        session?.getAdSession()?.addFriendlyObstruction(view, purpose, reason)
    }

    /** Finishes the running session; the next ad starts a new one. */
    fun endSession() {
        threadChecker.checkThread()
        session?.getAdSession()?.finish()
        session = null
    }

    /**
     * URL encoding makes the directory string a single file name: for example, a/b becomes a%2Fb,
     * so no subfolders are created under the folder.
     */
    fun loadOmSdkFile(context: Context, directory: String): File =
        File(File(context.filesDir, OM_SDK_FOLDER), URLEncoder.encode(directory, "UTF-8"))

    fun saveOmSdkJs(context: Context, directory: String, omSdkJs: String) {
        val file = loadOmSdkFile(context, directory)
        file.parentFile?.mkdirs()
        file.writeText(omSdkJs)
    }

    companion object {
        private const val OM_SDK_FOLDER = "hyprMX_omsdk"
    }
}
