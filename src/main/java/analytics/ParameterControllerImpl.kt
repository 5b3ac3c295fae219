/*
 * Gathers device, network, app and user-state values for a JavaScript request-parameter manager,
 * and registers itself on the engine at construction so script code can call its getters.
 * loadSettings installs a global built from the loaded parameters, then stores the advertising id
 * and opt-out flag on the main thread; getGAID, getPersistentID and getAdIdOptedOut return those
 * stored values. Most other getters read live system services or the shared StateHolder default
 * state on each call, and return primitives or JSON-encoded strings.
 */
package analytics

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Insets
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import presentation.SdkScreens
import androidx.core.content.ContextCompat
import app.core.StateHolder
import app.logging.GaidFetcher
import app.logging.GaidResult
import app.logging.HyprMXLog
import app.logging.DefaultGaidFetcher
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import js.JsEngine
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import parameters.ParameterSource
import powersave.PowerSaveModeListener

internal class ParameterControllerImpl(
    private val context: Context,
    private val jsEngine: JsEngine,
    private val parameterSource: ParameterSource,
    private val powerSaveModeListener: PowerSaveModeListener,
    scope: CoroutineScope
) : AsyncDeviceInfo {

    /**
     * Registration happens in the constructor, so script can call in before loadSettings has run;
     * until then the advertising-id getters return null and false.
     */
    init {
        jsEngine.addJavascriptInterface("HYPRRequestParamListener", this)
    }

    /**
     * Written on the main thread in loadSettings but read by getters on any thread, hence volatile.
     */
    @Volatile
    private var gaid: String? = null

    /**
     * Holds the limit-ad-tracking flag from the last Available fetch result; it stays false if no
     * fetch has produced one.
     */
    @Volatile
    private var adIdOptedOut: Boolean = false

    /**
     * The shared singleton fetcher; loadSettings is its only caller in this class.
     */
    private val gaidFetcher: GaidFetcher = DefaultGaidFetcher.INSTANCE

    override suspend fun loadSettings() {
        // The loaded parameters are pasted directly into the script text as the constructor
        // argument, so they must form a valid script expression.
        jsEngine.assignGlobal("HYPRRequestParameterManager", "new RequestParameterManager(${parameterSource.loadParameters()})")
        // The advertising id and its opt-out flag are stored on the main thread
        withContext(Dispatchers.Main) {
            // Any result other than Available only logs, and gaid and adIdOptedOut keep their
            // previous values: null and false if no fetch has succeeded.
            when (val result = gaidFetcher.fetch(context)) {
                is GaidResult.Available -> {
                    gaid = result.gaid
                    adIdOptedOut = result.limitAdTracking
                }
                else -> {
                    HyprMXLog.logDebug("gaid fetched failed")
                }
            }
        }
    }

    /**
     * A label is chosen only when the active network has both the internet and validated
     * capabilities. Otherwise, or when no branch yields a label, the result is Undetermined.
     */
    override fun getConnectionType(): String {
        var tConnectionType: String? = null
        val connectionManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        val networkCapabilities = connectionManager?.getNetworkCapabilities(connectionManager.activeNetwork)

        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            tConnectionType =
                when {
                    // Transports are tested in this order and the first match wins, so a network
                    // reporting both Wi-Fi and VPN is labeled WIFI.
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        "WIFI"
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        val tm = ContextCompat.getSystemService(context, TelephonyManager::class.java)
                        if (tm?.isNetworkRoaming == true) {
                            "roaming"
                        } else {
                            // Off roaming, the label is the active network's subtype name. That
                            // name can be null, in which case it falls through to Undetermined.
                            connectionManager?.activeNetworkInfo?.subtypeName
                        }
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                        "Bluetooth"
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        "Ethernet"
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        "VPN"
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> {
                        "Wifi Aware"
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> {
                        "Lowpan"
                    }
                    else -> {
                        null
                    }
                }
        }

        val connectionType = tConnectionType ?: "Undetermined"
        HyprMXLog.logDebug("Connection Type:$connectionType")

        return connectionType
    }

    override fun getIsAgeRestrictedUser(): Boolean {
        return StateHolder.defaultState.ageRestrictedUser
    }

    override fun getIsLowPowerEnabled(): Boolean {
        return (powerSaveModeListener as DefaultPowerSaveModeListener).isPowerSaveMode
    }

    /**
     * Returns {} when name, sdkVersion and adapterVersion are all null. Otherwise it returns a
     * mediator object with only the non-null fields; for example, name X with both versions null
     * gives {"mediator":{"name":"X"}}.
     */
    override fun getMediationParams(): String {
        return JSONObject().apply {
            val queue = StateHolder.defaultState.mediationInfo
            if (queue.name != null || queue.sdkVersion != null || queue.adapterVersion != null) {
                val jObj = JSONObject()
                StateHolder.defaultState.mediationInfo.name?.let { jObj.put("name", it) }
                StateHolder.defaultState.mediationInfo.sdkVersion?.let { jObj.put("sdk_version", it) }
                StateHolder.defaultState.mediationInfo.adapterVersion?.let { jObj.put("adapter_version", it) }
                put("mediator", jObj)
            }
        }.toString()
    }

    /**
     * Returns the permissions requested in this app's manifest as a JSON array string. A package
     * with no requested permissions and a failed lookup both give [].
     */
    override fun getPermissions(): String? {
        return try {
            JSONArray(
                context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions
                    ?.toList() ?: listOf<String>()
            )
        } catch (e: PackageManager.NameNotFoundException) {
            HyprMXLog.logDebug("Unable to get list of permissions from Android Manifest")
            JSONArray()
        }.toString()
    }

    override fun getScreenSize(): String {
        val metrics = context.resources.displayMetrics

        // Each pixel dimension goes through SdkScreens.pxToDp and is floored to a whole number, so
        // a converted value of 411.7 becomes 411.
        val measuredWidth = floor(SdkScreens.pxToDp(metrics.widthPixels, context)).toInt()
        val measuredHeight = floor(SdkScreens.pxToDp(metrics.heightPixels, context)).toInt()

        return JSONObject().apply {
            put("width", measuredWidth)
            put("height", measuredHeight)
        }.toString()
    }

    /**
     * Returns {} when the mediation info has no version for this key, and otherwise a single
     * entry.
     */
    override fun getUnityParams(): String {
        return JSONObject().apply {
            val queue = StateHolder.defaultState.mediationInfo
            queue.unityVersion?.let { put("unity_version", it) }
        }.toString()
    }

    override fun getUserPermissions(): String? {
        val jObj = JSONObject()
        try {
            // Codes 1, 2 and 3 select camera, calendar write and audio recording. The same code
            // picks the JSON key below, so the two when blocks must stay in step.
            intArrayOf(1, 2, 3).forEach { permissionType ->
                val permissionString =
                    when (permissionType) {
                        1 -> android.Manifest.permission.CAMERA
                        2 -> android.Manifest.permission.WRITE_CALENDAR
                        3 -> android.Manifest.permission.RECORD_AUDIO
                        else -> throw NullPointerException()
                    }

                // 1 = authorized, 2 = denied
                val status =
                    if (ContextCompat.checkSelfPermission(context, permissionString) == PackageManager.PERMISSION_GRANTED) {
                        1
                    } else {
                        2
                    }

                val permissionJObjString =
                    when (permissionType) {
                        1 -> "camera_permission"
                        2 -> "calendar_permission"
                        3 -> "microphone_permission"
                        else -> throw NullPointerException()
                    }

                // Every key ends up authorized or denied. For example, camera granted and the
                // other two not granted gives camera authorized, calendar denied and microphone
                // denied.
                val statusString =
                    when (status) {
                        1 -> "authorized"
                        2 -> "denied"
                        else -> throw NullPointerException()
                    }

                jObj.put(permissionJObjString, statusString)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            HyprMXLog.logDebug("Unable to get list of permissions from Android Manifest")
        }
        return jObj.toString()
    }

    override fun getAdIdOptedOut(): Boolean {
        return adIdOptedOut
    }

    override fun getAndroidId(): String? {
        // A null setting becomes an empty string, so this never returns null despite its nullable
        // type.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    }

    override fun getBundleID(): String {
        return context.packageName
    }

    /**
     * From Android 13 the flags-object overload is used, and older versions pass GET_ACTIVITIES.
     * Any RuntimeException thrown here yields Unknown.
     */
    override fun getBundleVersion(): String {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                ).versionName
            } else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).versionName
            }
        } catch (ex: java.lang.RuntimeException) {
            "Unknown"
        }
    }

    /**
     * Reports at most one carrier, under key 0, and only when the SIM state is ready; otherwise
     * the result is {}.
     */
    override fun getCarriers(): String {
        val systemService = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        fun getSerializableCarriers(): JSONObject {
            return JSONObject().apply {
                if (systemService.simState == TelephonyManager.SIM_STATE_READY) {
                    var carrierName: String? = systemService.networkOperatorName
                    var mobileCountryCode: String? = null
                    var mobileNetworkCode: String? = null
                    val networkOperator = systemService.networkOperator

                    if (!TextUtils.isEmpty(networkOperator)) {
                        // The operator string is split after its third character into country and
                        // network codes, so 12345 gives 123 and 45. An empty operator leaves both
                        // codes null, and org.json's put with a null value drops the key, so those
                        // entries are omitted.
                        mobileCountryCode = networkOperator.substring(0, 3)
                        mobileNetworkCode = networkOperator.substring(3)
                    }

                    put(
                        "0",
                        JSONObject().apply {
                            put("carrier_name", carrierName)
                            put("mobile_country_code", mobileCountryCode)
                            put("mobile_network_code", mobileNetworkCode)
                        }
                    )
                }
            }
        }
        return getSerializableCarriers().toString()
    }

    override fun getClearTextPermitted(): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted
    }

    /**
     * Height and width each query the window manager again through getRawDeviceSize, which returns
     * a width to height pair.
     */
    override fun getDeviceHeight(): Int {
        return getRawDeviceSize().second
    }

    override fun getDeviceWidth(): Int {
        return getRawDeviceSize().first
    }

    override fun getGAID(): String? {
        return gaid
    }

    /**
     * Performs the same dp conversion and flooring as getScreenSize on the same display metrics,
     * so both return identical JSON.
     */
    override fun getMaxFrameSize(): String {
        val metrics = context.resources.displayMetrics

        val measuredWidth = floor(SdkScreens.pxToDp(metrics.widthPixels, context)).toInt()
        val measuredHeight = floor(SdkScreens.pxToDp(metrics.heightPixels, context)).toInt()

        return JSONObject().apply {
            put("width", measuredWidth)
            put("height", measuredHeight)
        }.toString()
    }

    /**
     * A fixed JSON string declaring five supported features, all set to true.
     */
    override fun getMraidSupportsString(): String {
        return "{\"sms\":true,\"storePicture\":true,\"inlineVideo\":true,\"calendar\":true,\"tel\":true}"
    }

    override fun getPersistentID(): String? {
        // Returns the same value as getGAID, so it is null until loadSettings succeeds.
        return gaid
    }

    /**
     * The display's density scale factor, read on every call.
     */
    override fun getPxRatio(): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * The app's target API level as a float, so 34 becomes 34.0.
     */
    override fun getTargetSDKVersion(): Float {
        return context.applicationContext.applicationInfo.targetSdkVersion.toFloat()
    }

    /**
     * From Android 11 it uses the current window bounds minus the system-bar insets, and the
     * insets count whether or not the bars are visible. For example, a 1080x2400 window with a 63
     * px top and a 126 px bottom bar gives 1080 to 2211. Older versions return the default
     * display's pixel metrics with no inset subtraction.
     */
    private fun getRawDeviceSize(): Pair<Int, Int> {
        return run {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = wm.currentWindowMetrics
                val windowInsets = windowMetrics.windowInsets
                val insets: Insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                (
                    windowMetrics.bounds.width() -
                        insets.left -
                        insets.right
                ) to (
                    windowMetrics.bounds.height() -
                        insets.top -
                        insets.bottom
                )
            } else {
                val metrics = DisplayMetrics().also { wm.defaultDisplay.getMetrics(it) }
                metrics.widthPixels to metrics.heightPixels
            }
        }
    }
}
