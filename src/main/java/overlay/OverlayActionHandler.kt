/*
 * Carries out actions requested by an overlay on behalf of its host view: calendar inserts, saving
 * pictures, sharing, opening external links, the in-app browser screen, custom-tab browsing and
 * toasts. Each action returns silently when no context is set. Events are reported through host,
 * which every use casts to BannerView, so host must be a BannerView or null. overlayPresented
 * works with oneAtATime to refuse a second browser while one is shown. It is set when a browser
 * launches and cleared by the presenter's close callback or by setOverlayPresented.
 */
package overlay

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import banner.BannerView
import calendar.CalendarEventController
import com.hyprmx.android.sdk.overlay.HyprMXBrowserActivity
import app.core.StateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import links.openUrl
import app.logging.PictureFallback
import app.logging.StorePictureCoroutine
import app.logging.HyprMXLog.logDebug

/**
 * With oneAtATime left false, the overlayPresented guard never blocks a launch.
 */
class OverlayActionHandler(
    private var context: Context? = null,
    private val calendarEventController: CalendarEventController = CalendarEventController(),
    private val oneAtATime: Boolean = false
) : OverlayActions {
    /**
     * Holds a reference to the {@link BannerView} that hosts this overlay.
     */
    var host: OverlayHost? = null

    /** The context the overlays start from (a banner sets it when attached). */
    var overlayContext: Context?
        get() = context
        set(value) {
            // This writes the same field as the constructor parameter, so context and
            // overlayContext always agree.
            context = value
        }

    /** The host told of overlay events (same as [host]). */
    var overlayListener: OverlayHost?
        get() = host
        set(value) {
            host = value
        }

    /**
     * Holds a reference to whether an overlay is already being displayed.
     */
    private var overlayPresented = false

    override fun createCalendarEvent(data: String) {
        val currentContext = context ?: return
        var success = false
        var message = "Error creating calendar event."
        try {
            // A malformed payload surfaces as IllegalArgumentException and is logged as invalid
            // params.
            val eventParams = calendarEventController.parseEvent(data)

            @Suppress("DEPRECATION") val intent =
                Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event")
            // Long and Int values go in as numeric extras. Any other value is cast to String, and
            // a failed cast falls into the generic catch, which logs the default message.
            for (key in eventParams.keys) {
                when (val value = eventParams[key]) {
                    is Long -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    else -> intent.putExtra(key, value as String)
                }
            }
            // The context may be an Application, and starting an activity from a non-Activity
            // context requires NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            currentContext.startActivity(intent)
            success = true
        } catch (e: ActivityNotFoundException) {
            message = "Calendar app not installed."
        } catch (e: IllegalArgumentException) {
            message = "Invalid params for calendar event."
        } catch (e: Exception) {
        }
        if (!success) {
            logDebug(message)
        }
        // calendar left the app so notify host app
        if (success) {
            host?.let { (it as BannerView).notifyAdLeftApplication() }
        }
    }

    override suspend fun savePicture(url: String) {
        // Returns early when there is no context or no controller with a permissionChecker.
        val currentContext = context ?: return
        val permissionChecker =
            StateHolder.defaultState.controller
                ?.applicationModule
                ?.permissionChecker ?: return
        // Storing runs on the IO dispatcher. The fallback opens the picture's URL with the same
        // context.
        withContext(Dispatchers.IO) {
            // permissionChecker only tells that the SDK runs; without storage the page's picture opens in
            // the browser, where the user can save it.
            StorePictureCoroutine(currentContext, PictureFallback { openUrl(it, url) }, url).invoke()
        }
    }

    override fun storePicture(url: String) {
        // Fire-and-forget: the work runs in the controller's scope, and nothing happens when there
        // is no controller.
        StateHolder.defaultState.controller?.launch { savePicture(url) }
    }

    override fun hyprMXBrowserClosed() {
        host?.let {
            (it as BannerView).listener?.onAdClosed(it)
        }
    }

    override fun openOutsideApplication(url: String) {
        val currentContext = context ?: return
        // openUrl reports whether a launch happened; only a successful launch is reported to the
        // host.
        val ok = openUrl(currentContext, url)
        // external app launched so notify host
        if (ok) host?.let { (it as BannerView).notifyAdLeftApplication() }
    }

    override fun openShareSheet(data: String) {
        val currentContext = context ?: return
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, data)
        sendIntent.type = "text/plain"

        // The chooser gets no title. The host is told the ad left the app once startActivity
        // returns, whether or not the user then picks a target.
        currentContext.startActivity(
            Intent.createChooser(
                sendIntent,
                null /*dialogTitle*/
            )
        )
        // external app launched so notify host
        host?.let { (it as BannerView).notifyAdLeftApplication() }
    }

    override fun showHyprMXBrowser(viewModelIdentifier: String) {
        val currentContext = context ?: return
        // Returns without logging when there is no presenterFactory to build the presenter.
        val presenterFactory = StateHolder.defaultState.controller?.applicationModule?.presenterFactory ?: return

        // The guard applies only when oneAtATime is set.
        if (oneAtATime && overlayPresented) {
            logDebug("HyprMX Overlay already presented.")
            return
        }

        val presenter =
            presenterFactory.createOverlayAd(
                parentPresenter = null,
                viewModelIdentifier = viewModelIdentifier
            )
        // The browser screen finds the presenter by the id of its view model.
        val adId = presenter.getUrl()
        presenter.setContext(currentContext)
        // The close callback clears the guard so that the next overlay can open.
        presenter.setAdListener(
            object : BrowserEventListener {
                override fun notifyAdClosed() {
                    overlayPresented = false
                }

                override fun notifyAdLeftApplication() {
                    host?.let { (it as BannerView).notifyAdLeftApplication() }
                }
            })
        presenter.resetUi()
        val intent = Intent(currentContext, HyprMXBrowserActivity::class.java)
        // The browser activity reads this extra to find the presenter.
        intent.putExtra("baseAdId", adId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            currentContext.startActivity(intent)
            // onAdOpened and the presented flag depend on the presenter returning an ad listener.
            // If it returns null, the activity still launches but the guard stays false.
            presenter.getAdListener()?.let {
                host?.let { host ->
                    (host as BannerView).listener?.onAdOpened(host)
                }
                overlayPresented = true
            }
        } catch (e: Exception) {
            logDebug("Could not launch activity")
        }
    }

    override fun showPlatformBrowser(url: String) {
        val currentContext = context ?: return
        if (oneAtATime && overlayPresented) {
            logDebug("HyprMX Overlay already presented.")
            return
        }
        val intentBuilder = Intent(Intent.ACTION_VIEW)
        if (!intentBuilder.hasExtra("android.support.customtabs.extra.SESSION")) {
            val bundle = Bundle()
            // Under the Custom Tabs protocol, an intent carrying the session extra, even with a
            // null binder, is treated as a custom-tab request.
            BundleCompat.putBinder(
                bundle,
                "android.support.customtabs.extra.SESSION",
                null
            )
            intentBuilder.putExtras(bundle)
        }

        intentBuilder.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        intentBuilder.putExtras(Bundle())

        intentBuilder.putExtra(
            "androidx.browser.customtabs.extra.SHARE_STATE",
            0
        )
        try {
            // An Activity context launches into its own task. Only an Application context needs
            // NEW_TASK.
            if (currentContext is Application) {
                intentBuilder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intentBuilder.data = Uri.parse(url)
            ContextCompat.startActivity(currentContext, intentBuilder, null)
            // because this launches a browser, notify the host
            host?.let { (it as BannerView).notifyAdLeftApplication() }
            // No presenter callback is attached for a custom tab, so only setOverlayPresented
            // resets this flag afterwards.
            overlayPresented = true
        } catch (exception: ActivityNotFoundException) {
            logDebug("Could not find custom tab activity: ${exception.localizedMessage}")
        } catch (exception: Exception) {
            logDebug("Could not launch custom tab: ${exception.localizedMessage}")
        }
    }

    override fun showToast(messageId: Int) {
        val currentContext = context ?: return
        // An unknown messageId makes getString throw Resources.NotFoundException.
        Toast.makeText(
            currentContext,
            currentContext.getString(messageId),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun setOverlayPresented(presented: Boolean) {
        // Lets outside code reset or set the guard that the browser launches check.
        overlayPresented = presented
    }

    /**
     * This interface has no members, and each use in this class casts it to BannerView.
     */
    interface OverlayHost
}
