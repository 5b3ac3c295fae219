/*
 * Acts as a multi-role helper whose single holder field is set by the chosen constructor: a weak
 * reference to an audio session control, an AlertDialog, an AdConfig, or a listener set or list.
 * Every method casts holder to the type it needs, so only the methods that match how the instance
 * was built work, and a cast to any other type throws ClassCastException. showNetworkErrorDialog
 * overwrites holder with the dialog it builds, and dismissDialog and isDialogShowing then read
 * that dialog back.
 */
package app.ads

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.audio.AudioSessionControl
import app.audio.AudioStatus
import app.config.AdConfig
import app.events.EventListener
import app.logging.DialogClickListener
import js.JsEngine
import app.logging.NetworkErrorDialog
import com.flashlight.bright.rl.ever.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.LinkedHashSet
import viewcontrol.DialogClickListener as ButtonClickListener

open class AdDialogHelper : AudioStatus, NetworkErrorDialog {
    /**
     * Null after the no-argument constructor, in which case dismissDialog does nothing and
     * isDialogShowing returns false.
     */
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }

    constructor()

    constructor(field: Field) {
        this.holder = field
    }

    constructor(javascriptEngine: JsEngine, control: AudioSessionControl) {
        // A weak reference does not keep the control reachable; once it is collected, the audio
        // methods fall back to defaults.
        this.holder = WeakReference(control)
        javascriptEngine.addJavascriptInterface("HYPRNativeAudioListener", this)
    }

    constructor(kind: Int) {
        // Kind 7 gives a LinkedHashSet, which removeListener casts to MutableSet; any other kind,
        // e.g. 3, gives an ArrayList, which getList needs.
        this.holder = when(kind) {
            7 -> LinkedHashSet<Any>()
            else -> ArrayList<Any>()
        }
    }

    override fun showNetworkErrorDialog(activity: AppCompatActivity, host: () -> Unit) {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // An active, connected network selects the display-error text; no active network or a
        // disconnected one selects the no-internet text.
        val message = if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) activity.getString(R.string.hyprmx_ad_display_error) else activity.getString(R.string.hyprmx_no_internet_error_message)
        val action = ButtonClickListener(this, host, 1)
        val clickListener = DialogClickListener(action)
        val dialog = AlertDialog.Builder(activity).setMessage(message).setNegativeButton(activity.getString(android.R.string.ok), clickListener).setCancelable(false).create()
        dialog.setCanceledOnTouchOutside(false)
        // The dialog is still created, wired and stored when the activity is finishing, so
        // isDialogShowing then reports false.
        if (!activity.isFinishing()) {
            dialog.show()
        }
        clickListener.addWindowAttachListener(dialog)
        this.holder = dialog
    }

    fun buildAdRequest(): AdRequest {
        return createRequestBuilder().build()
    }

    fun buildAdRequestWithQuery(adString: String): AdRequest  {
        return createRequestBuilder().setAdString(adString).build()
    }

    @Synchronized
    fun removeListener(listener: EventListener) {
        (holder as MutableSet<EventListener>).remove(listener)
    }

    fun createRequestBuilder(): AdRequest.Builder {
        // Requires holder to be an AdConfig; null fails the !! check and any other type fails the
        // cast.
        val builder = AdRequest.Builder().setRequestAgent((holder!! as AdConfig).requestAgent)
        // Both buildAdRequest and buildAdRequestWithQuery get this AdMob network-extras bundle.
        builder.addNetworkExtrasBundle(
            AdMobAdapter::class.java,
            Bundle().also { it.putString("query_info_type", "requester_type_5") }
        )

        return builder
    }

    @Synchronized
    fun getList(): List<*> {
        return holder as List<*>
    }

    override fun getAudioCategory(): String {
        val audioSessionControl = (holder as WeakReference<AudioSessionControl>).get()
        var category = "Unknown"
        if (audioSessionControl !=null) {
             audioSessionControl.getAudioCategory()
             category = "STREAM_MUSIC"
        }

        return category
    }

    override fun getIsMuted(): Boolean  {
        val audioSessionControl = (holder as WeakReference<AudioSessionControl>).get()
        // The elvis fallback returns false for a collected control; getVolume likewise returns
        // 0.0.
        return audioSessionControl?.getIsMuted() ?: false

    }

    override fun dismissDialog() {
        (holder as AlertDialog?)?.dismiss()
    }

    override fun isDialogShowing(): Boolean {
        return (holder as AlertDialog?)?.isShowing ?: false
    }


    override fun getVolume(): Double {
        return (holder as WeakReference<AudioSessionControl>).get()?.getVolume()
            ?: 0.0
    }

    override fun setActive(active: Boolean, timeoutMs: Long) {
        (holder as WeakReference<AudioSessionControl>).get()?.setObserving(active)
    }

    override fun startAudioSession(): String? {
        (holder as WeakReference<AudioSessionControl>).get()?.startAudioSession()
        return null
    }
}
