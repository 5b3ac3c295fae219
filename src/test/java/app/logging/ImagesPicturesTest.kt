/*
 * Checks SDK services that exist only after a start. started points the SDK at a StandInAdServer
 * answering an empty object, starts it and runs the body, closing the server afterwards, and stop
 * tears the SDK down after each test. The image cache is checked against an AssetServer with
 * injected failures, and picture saving against Robolectric's DownloadManager and content
 * resolver. URL decisions are checked against a JS view model registered in the engine, and
 * DialogClickListener against a real dialog.
 */
package app.logging

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.DownloadManager
import android.content.DialogInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.core.StandInAdServer
import app.core.StateHolder
import app.core.pointSdkAt
import app.core.startSdk
import app.core.stopSdk
import app.preload.AssetServer
import app.preload.png
import java.io.ByteArrayOutputStream
import java.io.File
import jscall.JsCallRequest
import kotlinx.coroutines.runBlocking
import navigation.NavigationDecision
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overlay.OverlayActionHandler

/**
 * The SDK's image cache, picture saving, web-view URL decisions and leak-safe dialog clicks, once
 * the SDK has started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagesPicturesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read on each use, so it follows the controller of the current start; it fails when the SDK
     * is not started.
     */
    private val module get() = StateHolder.defaultState.controller!!.applicationModule

    private fun started(test: () -> Unit) = StandInAdServer { JSONObject() }.use { server ->
        app.pointSdkAt(server)
        assertTrue(startSdk(app))
        test()
    }

    @After
    fun stop() = stopSdk()

    @Test
    fun imagesAreFetchedWithRetriesThenServedFromMemoryAndFile() = AssetServer().use { assets ->
        assets.files["/img.png"] = png()
        // Two 500 answers come before the file, so succeeding takes at least two retries.
        assets.failures["/img.png"] = 2
        started {
            val images = module.imageCacheManager as ImageCacheManager
            val url = assets.url("/img.png")
            assertTrue(runBlocking { images.retrieveBitmap(url) } is Result.Success)
            // Three requests in all: two failures and then the success.
            assertEquals(3, assets.count("/img.png"))
            // With the memory cache emptied, the second fetch must come from the file cache, so
            // the request count stays at three.
            images.memoryCache.clear()
            assertTrue(runBlocking { images.retrieveBitmap(url) } is Result.Success)
            assertEquals(3, assets.count("/img.png"))

            val missing = runBlocking { images.retrieveBitmap(assets.url("/missing.png")) }
            assertTrue(missing is Result.Failure)
            // A 404 is retried as well, to three requests in all, before the result is Failure.
            assertEquals(3, assets.count("/missing.png"))
        }
    }

    @Test
    fun picturesAreSavedToTheGallery() = started {
        val overlay = OverlayActionHandler(app)
        runBlocking { overlay.savePicture("https://example.com/cat.png") }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(0))
        // The download is requested as JPEG into the Pictures directory, with a file name
        // beginning with cat-.
        assertEquals("image/jpeg", request.mimeType)
        assertTrue(request.destination.toString().contains(Environment.DIRECTORY_PICTURES + "/cat-"))

        // A string that is not a URL is not downloaded; it is handed to an activity as its data
        // instead.
        runBlocking { overlay.savePicture("not a url") }
        assertEquals(1, downloads.requestCount)
        assertEquals("not a url", shadowOf(app).nextStartedActivity.dataString)

        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(png()) }
        val gallery = ByteArrayOutputStream()
        // A stream is registered at the gallery URI the insert is expected to give, so the copied
        // bytes can be counted.
        shadowOf(app.contentResolver).apply { setNextDatabaseIdForInserts(0) }
            .registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), gallery)
        runBlocking { GalleryAddPicCoroutine(app, photo.path).invoke() }
        // Every byte of the file reaches the gallery stream.
        assertEquals(photo.length().toInt(), gallery.size())
        val insert = shadowOf(app.contentResolver).insertStatements.single().contentValues
        // The row is placed under Pictures with the file's own name.
        assertEquals(Environment.DIRECTORY_PICTURES, insert.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals("photo.jpg", insert.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }

    @Test
    fun webViewUrlDecisionsComeFromTheViewModel() = started {
        val js = module.jsEngine
        val id = js.evaluate("""ViewModelController.add("t", { decide: function (a) { return JSON.stringify(a.url.indexOf("ok") > 0
            ? { decision: "NAVIGATION_ALLOWED" } : a.url.indexOf("to") > 0 ? { decision: "NAVIGATION_REDIRECTED", url: "https://b" }
            : { decision: "NAVIGATION_BLOCKED" }); }, urlNavigationAttempt: function (a) { return this.decide(a); },
            shouldRedirectURL: function (a) { return this.decide(a); }, windowOpenAttempt: function (a) { return "open " + a.url; } });""") as String
        // The bridge calls into the view model under the id that ViewModelController.add returned.
        val bridge = ScopedBridge(JsCallRequest(js, id, null), module.coroutineScope)
        assertEquals(NavigationDecision.AllowNavigation, bridge.urlNavigationAttempt("https://ok", true))
        assertEquals(NavigationDecision.BlockNavigation, bridge.urlNavigationAttempt("https://no", true))
        // A redirect decision reaches the caller as DownloadAvailable carrying the new URL.
        assertEquals("https://b", (bridge.shouldRedirectURL("https://to", "text/html") as NavigationDecision.DownloadAvailable).url)
        assertEquals("open https://w", bridge.windowOpenAttempt("https://w"))
    }

    @Test
    fun dialogClicksStopReachingTheListenerOnceTheDialogIsGone() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicks = 0
        val listener = DialogClickListener { _, _ -> clicks++ }
        val dialog = AlertDialog.Builder(activity).setPositiveButton("OK", listener).create()
        dialog.show()
        // Hooks the listener to the dialog's window so that it can drop its delegate once the
        // dialog is gone.
        listener.addWindowAttachListener(dialog)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(1, clicks)
        // After the click dismisses the dialog and the looper runs, the listener holds no
        // delegate.
        assertNull(listener.delegate)
        // A later click no longer reaches the lambda, so the count stays at one.
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, clicks)
    }
}
