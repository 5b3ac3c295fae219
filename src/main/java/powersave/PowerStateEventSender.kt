/*
 * Pushes the device's power-save state to a web view as a hyprDevicePowerState custom event, only
 * when the listener is enabled.
 */
package powersave

import app.logging.HyprMXLog
import app.logging.SendCustomEventCoroutine
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import webview.WebViewHost

class PowerStateEventSender(
    private val listener: DefaultPowerSaveModeListener,
    private val webViewHost: WebViewHost
) {
    suspend operator fun invoke() {
        // With a disabled listener nothing is logged or sent.
        if (!listener.enabled) return
        HyprMXLog.logDebug("sending hyprDevicePowerState event...")
        // Hands this host to the listener before the event is sent.
        listener.webViewHost = webViewHost
        // Sends low_power_mode_on or low_power_mode_off from the listener's current flag, on the main
        // thread.
        withContext(Dispatchers.Main) { SendCustomEventCoroutine(webViewHost, "hyprDevicePowerState", if(listener.isPowerSaveMode) "low_power_mode_on" else "low_power_mode_off", null).invoke(this, null) }
    }
}
