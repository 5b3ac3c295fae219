/*
 * Handles clicks in the settings screen, with the kind value given at construction picking the
 * behaviour. Kind 0 asks the launcher to pin a home-screen shortcut that opens MainActivity. The
 * shortcut is built with ShortcutInfoCompat and comes with a broadcast PendingIntent whose sender
 * the launcher fires once pinning succeeds. Every other kind stores the checked state of the flash
 * radio button in AppPrefs under isOpenFlash.
 */
package app.settings

import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.graphics.drawable.IconCompat
import com.example.flashlight.ui.main.MainActivity
import com.example.flashlight.ui.setting.SettingActivity
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.flashlight.bright.rl.ever.R
import prefs.AppPrefs

class SettingClickListener(val activity: SettingActivity, val kind:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only kind 0 gets its own branch, so any other value, such as 1 or -1, falls through to
        // the preference write.
        when (kind){
            0 -> {
                val name = MainActivity::class.java.name
                var label: String = activity.getString(R.string.app_name)
                if (TextUtils.isEmpty(name)) {
                    Log.w("ShortcutHelper", "createShortcut error: empty mainClassName")
                } else if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
                    Log.w("ShortcutHelper", "createShortcut error: no shortcutSupported")
                } else {
                    // Broadcast sent back once the launcher has pinned the shortcut
                    val broadcastIntent = Intent(activity.packageName + ".SHORTCUT_ADDED")
                    broadcastIntent.setPackage(activity.packageName)
                    val application = activity.applicationContext as Application
                    // The id is fixed for each package, so repeated clicks request the same
                    // shortcut id and never create a new one.
                    val shortcutId = activity.packageName + ".shortcutId"
                    val builder = ShortcutInfoCompat.Builder(application, shortcutId)
                    if (TextUtils.isEmpty(label)) {
                        label = application.getString(R.string.app_name)
                    }
                    val launchIntent = Intent()
                    launchIntent.action = "android.intent.action.VIEW"
                    launchIntent.setPackage(activity.packageName)
                    launchIntent.setClassName(application.packageName, name)
                    builder.setActivity(ComponentName(application, name))
                    builder.setIcon(IconCompat.createWithResource(
                        application.resources,
                        application.packageName,
                        R.mipmap.ic_launcher
                    ))
                    builder.setLongLabel(label)
                    builder.setShortLabel(label)
                    val intents = arrayOf(launchIntent)
                    builder.setIntents(intents)
                    // Each failed check throws, and unlike the earlier checks nothing here catches
                    // it.
                    if (TextUtils.isEmpty(label)) {
                        throw IllegalArgumentException("Shortcut must have a non-empty label")
                    }
                    if (intents.isEmpty()) {
                        throw IllegalArgumentException("Shortcut must have an intent")
                    }
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast across
                    // clicks. FLAG_IMMUTABLE stops the receiver of the sender from changing the
                    // intent.
                    val broadcast = PendingIntent.getBroadcast(
                        activity,
                        0,
                        broadcastIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // requestPinShortcut only reports whether the request reached the launcher,
                    // not whether the user accepted it. An IllegalStateException, thrown for
                    // example when the app is not in the foreground, is logged and not rethrown.
                    try {
                        Log.d(
                            "ShortcutHelper",
                            "requestPinShortcut result = " + ShortcutManagerCompat.requestPinShortcut(activity, builder.build(), broadcast.intentSender)
                        )
                    } catch (e: IllegalStateException) {
                        Log.e("ShortcutHelper", "requestPinShortcut error: " + e.message)
                    }
                }
            }
            else ->{
                val prefs = AppPrefs.getInstance()
                val checked = activity.binding.pageMode.rbFlash.isChecked
                // apply commits the edit in memory and writes it to disk in the background, so the
                // click does not wait on storage.
                prefs.preferences.edit().putBoolean("isOpenFlash", checked).apply()
            }
        }
    }
}
