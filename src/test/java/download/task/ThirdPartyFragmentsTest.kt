/*
 * Exercises three unrelated pieces under Robolectric. A download runnable posts one Message per
 * run to a Handler. A bridge forwards measurement calls to an in-memory SDK object and to
 * registered listeners. An error handler throws on every request. The downloads run synchronously
 * on the test thread, and their messages are only collected after the main looper is idled.
 */
package download.task

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.fallback.NullErrorHandler
import app.preload.AssetServer
import com.google.android.gms.internal.measurement.zzee
import com.google.android.gms.measurement.internal.zzgy
import com.google.android.gms.measurement.internal.zzgz
import com.ironsource.sdk.h.c_2
import measurement.bridge.AppMeasurementBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import requests.Request
import java.io.File

/** IronSource's file download task, the measurement forwarder and the always-failing handler. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyFragmentsTest {
    @Test
    fun downloadReportsMadeDirOkAndErrorCodesInItsMessage() {
        val server = AssetServer().apply { files["/a.js"] = "abc".toByteArray() }
        val messages = mutableListOf<Message>()
        val handler = object : Handler(Looper.getMainLooper()) {
            // Message.obtain copies the message because the looper recycles the original once
            // handleMessage returns, so keeping msg itself would lose its what and obj.
            override fun handleMessage(msg: Message) { messages += Message.obtain(msg) }
        }
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "dl/x").path
        fun run(parent: String, name: String) {
            DownloadRunnable(DownloadRequest(c_2(parent, name), server.url("/$name"), 2000, 2000, null), handler).run()
        }
        run(dir, "a.js")
        run(dir, "b.js")
        File(dir, "file").writeText("")
        run("$dir/file", "c.js") // its folder cannot be made under a file
        server.close()
        shadowOf(Looper.getMainLooper()).idle()
        // The codes are in run order. The served file gives 1016. The file the server lacks gives
        // its 404 status. The folder that cannot be created gives 1020.
        assertEquals(listOf(1016, 404, 1020), messages.map { it.what })
        assertEquals("abc", File(dir, "a.js").readText())
        assertEquals(File(dir, "a.js"), messages[0].obj)
    }

    @Test
    fun measurementCallsReachTheSdkAndItsListeners() {
        // Each field is seeded with a distinct value so every bridge getter below can be matched
        // to the field it reads.
        val sdk = zzee().apply { gmpAppId = "app"; screenName = "s"; screenClass = "c"; appInstanceId = "i"; values[1] = "v" }
        val bridge = AppMeasurementBridge(sdk)
        val seen = mutableListOf<String>()
        val listener = zzgy { _, name, _, ts -> seen += "$name@$ts" }
        bridge.zzw(listener)
        bridge.zzs("app", "open", Bundle())
        bridge.zzt("app", "buy", Bundle(), 42L)
        // The listener sees each event as name@timestamp. zzs supplies its own timestamp, so only
        // the prefix is checked, while zzt passes 42 through unchanged.
        assertTrue(seen[0].startsWith("open@") && seen[1] == "buy@42")
        val intercepted = mutableListOf<String>()
        val interceptor = zzgz { _, name, _, _ -> intercepted += name }
        bridge.zzu(interceptor)
        bridge.zzs("app", "hidden", Bundle())
        bridge.zzx(interceptor)
        bridge.zzs("app", "seen", Bundle())
        // Only the event logged while the interceptor was registered reaches it. After zzx removes
        // it, the later event still reaches the listener.
        assertEquals(listOf("hidden"), intercepted)
        assertEquals("seen", seen.last().substringBefore('@'))
        bridge.zzv(Bundle().apply { putString("origin", "app"); putString("name", "p") })
        assertEquals(1, bridge.zzm("app", "p").size)
        bridge.zzq("app", "p", null)
        assertTrue(bridge.zzm("app", null).isEmpty())
        bridge.zzp("unit"); assertTrue("unit" in sdk.exposedAdUnits)
        bridge.zzr("unit"); assertTrue(sdk.exposedAdUnits.isEmpty())
        sdk.userProperties["p"] = 1
        assertEquals(mapOf("p" to 1), bridge.zzo("app", "p", false))
        assertEquals(listOf("app", "s", "c", "i", "v"), listOf(bridge.zzh(), bridge.zzi(), bridge.zzj(), bridge.zzk(), bridge.zzg(1)))
        assertEquals(25, bridge.zza("app"))
        // Successive zzb calls give 1, then 2, so it keeps a counter between calls.
        assertEquals(listOf(1L, 2L), listOf(bridge.zzb(), bridge.zzb()))
    }

    @Test
    fun nullErrorHandlerAlwaysFails() {
        assertThrows(NullPointerException::class.java) { NullErrorHandler.INSTANCE.handle(object : Request {}) }
    }
}
