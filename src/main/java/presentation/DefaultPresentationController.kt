/*
 * Turns calls that a JavaScript engine makes under the name "HYPRPresentationListener" into
 * Android screens and placement callbacks. onDisplayAd parses an offer JSON into a CatalogFrame,
 * possibly wrapped as a web-traffic or preload frame, and showNoAd and showRequiredInfo build
 * their own screen objects. Each of these objects is stored in a static SdkScreens field and only
 * then is its activity started. Lifecycle callbacks such as adStarted, adRewarded, adFinished and
 * adCanceled launch coroutines that look up the named placement and forward the event to its
 * listener. adDismissed and adCanceled reset the SdkScreens fields.
 */
package presentation

import android.content.Context
import android.content.Intent
import app.ad.CatalogFrame
import app.ad.CatalogFrameImpl
import app.ad.PreloadCatalogFrame
import app.ad.RequiredInformation
import app.ad.SerializableAdInfo
import ad.UiComponents
import ad.WebTrafficAd
import banner.WebViewBridge
import jscall.JsCallRequest
import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import app.core.ApplicationModule
import app.core.BannerError
import errors.ErrorController
import footer.AdFooter
import js.JsEngine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.HyprMXLog
import app.logging.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import placement.PlacementImpl
import placement.RewardListener
import powersave.PowerSaveModeListener
import state.SdkState
import json.JsonUtils
import util.AssetKeys
import webtraffic.WebTrafficHeader

class DefaultPresentationController(
    private val applicationModule: ApplicationModule,
    userId: String,
    private val clientErrorController: ErrorController,
    private val context: Context,
    val jsEngine: JsEngine,
    private val placements: Placements,
    powerSaveModeListener: PowerSaveModeListener,
    sdkState: SdkState,
    scope: CoroutineScope
) : PresentationListener,
    PresentationListener.AdEventListener,
    PresentationController,
    CoroutineScope {

    /**
     * Inherits the job and dispatcher of the given scope, so every launch below runs in that scope
     * and is cancelled along with it; the name only labels those coroutines.
     */
    override val coroutineContext = scope.coroutineContext + CoroutineName("DefaultPresentationController")

    init {
        // Registered in init so the JavaScript side can call the override methods as soon as the
        // controller exists.
        jsEngine.addJavascriptInterface("HYPRPresentationListener", this)
    }

    /**
     * Resets all three SdkScreens fields and then tells the JavaScript controller; the Boolean is
     * written into the script as the literal true or false.
     */
    fun adDismissed(notifyWebView: Boolean) {
        // Clear the shared offer view model, required-info view and no-ad presenter.
        SdkScreens.offerViewModel = null
        SdkScreens.requiredInfoController = null
        SdkScreens.noAdPresenter = null
        jsEngine.evaluate("HYPRPresentationController.adDismissed($notifyWebView);")
    }

    override fun onDisplayAd(viewModelId: String, viewType: String, offerJson: String) {
        // Any JSONException, for example from a missing "id" or "type", or any RuntimeException
        // turns the whole parse into a Failure, which leads to adDismissed(false) below instead of
        // a screen.
        val adResult = try {
            val adJson = JSONObject(offerJson)
            val adId = adJson.getString("id")
            val title = JsonUtils.getStringOrNull("title", adJson)
            val description = JsonUtils.getStringOrNull("description", adJson)
            val type = adJson.getString("type")
            val catalogFrameUrl = AssetKeys.resolveUrl(
                adJson,
                CATALOG_FRAME_URL_KEY,
                "https://ads.example/embedded_offers/player",
                clientErrorController
            )
            val rewardedToken = JsonUtils.getStringOrNull("reward_token", adJson)
            val showCloseButton = adJson.optBoolean(SHOW_CLOSE_BUTTON_KEY)
            // org.json's optInt returns the default of 8 when the key is absent or its value
            // cannot be read as a number.
            val offerInitiationTimeoutInSeconds = adJson.optInt(
                OFFER_INIT_TIMEOUT_KEY,
                DEFAULT_OFFER_INIT_TIMEOUT
            )
            // 1 = portrait, 2 = landscape, 3 = any orientation
            val allowedOrientation = when (adJson.optString(ALLOWED_ORIENTATION_KEY, "")) {
                "portrait" -> 1
                "landscape" -> 2
                else -> 3
            }
            val timeoutInMilliseconds = adJson.optInt(
                WEBVIEW_TIMEOUT_KEY,
                DEFAULT_WEB_VIEW_OFFER_TIMEOUT
            )
            // A null or empty string gives a Failure with no cause; text that is not a JSON
            // object, or lacks "message", "exit" or "continue", gives a Failure carrying the
            // JSONException; otherwise the three strings are wrapped as a Success.
            val cancellationDialog = JsonUtils.getStringOrNull("cancellation_dialog", adJson)
                ?.takeIf { it.isNotEmpty() }?.let {
                try {
                    val result = JSONObject(it)
                    Result.Success(
                        SerializableAdInfo(
                            result.getString("message"),
                            result.getString("exit"),
                            result.getString("continue")
                        )
                    )
                } catch (exception: JSONException) {
                    Result.Failure("Exception parsing cancellation dialog", 0, exception)
                }
            } ?: Result.Failure("String is null or empty", 0, null)
            val userAgent = JsonUtils.getStringOrNull("user_agent", adJson)
            val catalogFrame = CatalogFrameImpl(adId, type, catalogFrameUrl, allowedOrientation, userAgent)
            // Every branch yields the same catalogFrame, so the dialog result does not change
            // which frame is built.
            var ad: CatalogFrame = when (cancellationDialog) {
                is Result.Failure -> {
                    catalogFrame
                }
                is Result.Success<*> -> {
                    cancellationDialog.value
                    catalogFrame
                }
                else -> catalogFrame
            }
            // "web_traffic" wraps the frame with a header and footer, "mraid" wraps it with a
            // preload URL, and every other type keeps the plain frame.
            ad = when (type) {
                "web_traffic" -> {
                    val skipProscenium = adJson.optBoolean(SKIP_PROSCENIUM_KEY)
                    val skipThankYouScreen =
                        adJson.optBoolean(SKIP_THANK_YOU_SCREEN_KEY)
                    val webTrafficHeader =
                        WebTrafficHeader.create(adJson.optJSONObject(WEB_TRAFFIC_HEADER_KEY))
                    val footer = AdFooter.create(adJson.optJSONObject("footer"))
                    // When the footer asks for header text, it takes the web-traffic header's
                    // text, replacing whatever AdFooter.create set.
                    if (footer.showHeaderText) {
                        footer.text = webTrafficHeader.text
                    }
                    WebTrafficAd(
                        adFrame = catalogFrame,
                        webTrafficHeader = webTrafficHeader,
                        footer = footer
                    )
                }
                "mraid" -> {
                    // Uses "about:blank" as the fallback when the offer gives no usable preload
                    // URL.
                    val preloadPlayerUrl = AssetKeys.resolveUrl(
                        adJson,
                        "preload_player_url",
                        "about:blank",
                        clientErrorController
                    )
                    adJson.optInt(
                        "preloaded_mraid_page_ready_timeout",
                        offerInitiationTimeoutInSeconds
                    )
                    PreloadCatalogFrame(catalogFrame, preloadPlayerUrl)
                }
                else -> catalogFrame
            }
            Result.Success(ad)
        } catch (jsonException: JSONException) {
            HyprMXLog.logException("Exception was thrown parsing Ad: ", jsonException)
            clientErrorController.reportError(8, jsonException.message!!, 2)
            Result.Failure("JSON Exception thrown while parsing ad", 0, jsonException)
        } catch (runException: RuntimeException) {
            HyprMXLog.logException("Exception was thrown parsing Ad: ", runException)
            // A RuntimeException may have a null message, so its toString() is reported instead.
            clientErrorController.reportError(8, runException.message ?: runException.toString(), 2)
            Result.Failure("Runtime exception thrown while parsing ad", 0, runException)
        }
        when (adResult) {
            is Result.Success<*> -> {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                val catalogFrameIntent = Intent(context, HyprMXOfferViewerActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // One JsCallRequest, tied to viewModelId, is shared by the view model and the
                // WebViewBridge, so both address the same JavaScript view model.
                val jsCallRequest = JsCallRequest(jsEngine, viewModelId, null)
                // The view model is stored in SdkScreens.offerViewModel before startActivity is called.
                SdkScreens.offerViewModel = applicationModule.createViewModel(
                    applicationModule,
                    adResult.value as CatalogFrame,
                    this@DefaultPresentationController,
                    jsCallRequest,
                    WebViewBridge(jsCallRequest, 1)
                )
                // Unlike the other callbacks, the success path starts the activity directly on the
                // calling thread, without launching a coroutine.
                context.startActivity(catalogFrameIntent)
            }
            is Result.Failure -> {
                // A parse failure never opens a screen; dismissal runs with notifyWebView set to
                // false.
                launch { adDismissed(false) }
            }
        }
    }

    /**
     * Reports the close with false as the second argument and clears the SdkScreens fields, but
     * does not call the JavaScript adDismissed.
     */
    override fun adCanceled(placementName: String) {
        launch {
            // The placement found must be a PlacementImpl; any other type makes the cast throw
            // inside the coroutine.
            val placement = placements.getPlacement(placementName) as PlacementImpl
            placement.listener?.onAdClosed(placement, false)
            SdkScreens.offerViewModel = null
            SdkScreens.requiredInfoController = null
            SdkScreens.noAdPresenter = null
        }
    }

    /**
     * The listener always gets BannerError.DISPLAY_ERROR; the message text only reaches the debug
     * log and the error report.
     */
    override fun adDisplayError(placementName: String, errorMsg: String) {
        launch {
            HyprMXLog.logDebug("adDisplayError with error: $errorMsg")
            val placement = placements.getPlacement(placementName) as PlacementImpl
            placement.listener?.onAdDisplayError(placement, BannerError.DISPLAY_ERROR)
            clientErrorController.reportError(13, "adDisplayError with error: $errorMsg", 2)
        }
    }

    /**
     * Differs from adCanceled by passing true to onAdClosed and by leaving SdkScreens untouched.
     */
    override fun adFinished(placementName: String) {
        launch {
            val placement = placements.getPlacement(placementName) as PlacementImpl
            placement.listener?.onAdClosed(placement, true)
        }
    }

    /**
     * The reward is delivered only when the placement's listener also implements RewardListener;
     * otherwise the event is dropped.
     */
    override fun adRewarded(placementName: String, rewardText: String, engagementLevel: Int) {
        launch {
            val placement = placements.getPlacement(placementName) as PlacementImpl
            val listener = placement.listener
            if (listener is RewardListener) {
                listener.onAdRewarded(placement, rewardText, engagementLevel)
            }
        }
    }

    override fun adStarted(placementName: String) {
        launch {
            val placement = placements.getPlacement(placementName) as PlacementImpl
            placement.listener?.onAdStarted(placement)
        }
    }

    /**
     * UiComponents are parsed inside the coroutine, and the presenter is created from them before
     * the activity is started.
     */
    override fun showNoAd(uiComponentsString: String) {
        launch {
            val missingAdIntent = Intent(context, HyprMXNoOffersActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The presenter is stored in SdkScreens.noAdPresenter before its activity is started.
            SdkScreens.noAdPresenter = applicationModule.createPresenter(
                this@DefaultPresentationController,
                UiComponents.parse(uiComponentsString)
            )
            context.startActivity(missingAdIntent)
        }
    }

    override fun showRequiredInfo(requiredInfoString: String, uiComponentsString: String) {
        launch {
            val requiredInfoIntent = Intent(context, HyprMXRequiredInformationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // An empty string fails with code 0 and nothing parsed, while text that is not a JSON
            // array fails with code 1.
            val parsedRequiredInformation = if (requiredInfoString.isNullOrEmpty()) {
                Result.Failure("No required info to parse.", 0, null)
            } else {
                try {
                    val requiredInfoJson = JSONArray(requiredInfoString)
                    val requiredInformation = ArrayList<RequiredInformation>()
                    // The labeled return ends the loop at the first bad entry and discards the
                    // entries already parsed. For example, with three entries where the second
                    // fails, the result is that entry's Failure and the third entry is never read.
                    run<Result<*>> {
                        for (index in 0 until requiredInfoJson.length()) {
                            // Each array element is turned back into a JSON string and parsed on
                            // its own by RequiredInformationParser.
                            when (val parsed = RequiredInformation.RequiredInformationParser.parse(requiredInfoJson.get(index).toString())) {
                                is Result.Success<*> -> requiredInformation.add(parsed.value as RequiredInformation)
                                // Stop at the first entry that fails to parse.
                                is Result.Failure -> return@run Result.Failure(parsed.message, parsed.code, parsed.cause)
                            }
                        }
                        Result.Success(requiredInformation)
                    }
                } catch (exception: JSONException) {
                    Result.Failure("Exception parsing required information.", 1, exception)
                }
            }

            when (parsedRequiredInformation) {
                is Result.Success<*> -> {
                    // The parsed list is handed to the controller together with the module's image
                    // cache and preloaded VAST data, and is stored in SdkScreens before the
                    // activity is started.
                    SdkScreens.requiredInfoController = applicationModule.createAdView(
                        this@DefaultPresentationController,
                        applicationModule.imageCacheManager,
                        applicationModule.preloadedVastData,
                        UiComponents.parse(uiComponentsString),
                        parsedRequiredInformation.value as MutableList<*>
                    )
                    context.startActivity(requiredInfoIntent)
                }
                is Result.Failure -> {
                    HyprMXLog.logError("Cancelling ad because Required Information is Invalid. ${parsedRequiredInformation.message}")
                    // No activity is started; instead the JavaScript side is told that the
                    // required-info presentation was cancelled so it can end the ad.
                    jsEngine.evaluate("HYPRPresentationController.requiredInfoPresentationCancelled();")
                }
            }
        }
    }

    /**
     * Keys read from the offer JSON and the defaults optInt falls back to when they are absent.
     */
    companion object {
        private const val CATALOG_FRAME_URL_KEY = "catalog_frame_url"
        private const val ALLOWED_ORIENTATION_KEY = "allowed_orientation"
        private const val OFFER_INIT_TIMEOUT_KEY = "offer_initiation_timeout_in_seconds"
        private const val SHOW_CLOSE_BUTTON_KEY = "show_close_button"
        private const val SKIP_PROSCENIUM_KEY = "skip_proscenium"
        private const val SKIP_THANK_YOU_SCREEN_KEY = "skip_thank_you_screen"
        private const val WEBVIEW_TIMEOUT_KEY = "webview_timeout"
        private const val WEB_TRAFFIC_HEADER_KEY = "web_traffic_header"
        private const val DEFAULT_OFFER_INIT_TIMEOUT = 8
        private const val DEFAULT_WEB_VIEW_OFFER_TIMEOUT = 1200
    }
}
