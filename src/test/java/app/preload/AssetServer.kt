/*
 * Serves test assets over HTTP on a loopback port chosen by the system. Two helpers go with it:
 * one makes a cached media file read as having a duration, and the other builds a PNG. Tests fill
 * files, failures and gates before the SDK fetches, then read the request log through count.
 */
package app.preload

import com.sun.net.httpserver.HttpServer
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.media.MediaMetadataRetriever
import util.AssetKeys

/**
 * Loopback server for what the SDK fetches besides the core's init (media, images, tracking
 * pixels): a path answers with its bytes, or 404. A path in [failures] first fails that many times
 * with 500; one in [gates] answers only once its latch opens. Every request path is kept.
 */
class AssetServer : AutoCloseable {
    val files = ConcurrentHashMap<String, ByteArray>()
    val failures = ConcurrentHashMap<String, Int>()
    val gates = ConcurrentHashMap<String, CountDownLatch>()
    val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        // A cached pool lets a gated request wait without holding up the others.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += path
            // Waits at most twenty seconds, then answers whether or not the latch opened.
            gates[path]?.await(20, TimeUnit.SECONDS)
            val failing = (failures[path] ?: 0) > 0
            // Uses up the failure budget: a path set to 2 answers 500, 500 and then its file.
            if (failing) failures.computeIfPresent(path) { _, n -> n - 1 }
            val bytes = files[path]
            val code = if (failing) 500 else if (bytes == null) 404 else 200
            // A length of -1 means no body; an empty file is sent with -1 too, because a length of
            // 0 would ask for chunked encoding.
            exchange.sendResponseHeaders(code, if (code == 200 && bytes!!.isNotEmpty()) bytes.size.toLong() else -1)
            exchange.responseBody.use { if (code == 200) it.write(bytes!!) }
        }
        server.start()
    }

    /**
     * Built from the address the server actually bound, including its port.
     */
    fun url(path: String) = "http://${server.address.address.hostAddress}:${server.address.port}$path"

    fun count(path: String) = requests.count { it == path }

    override fun close() = server.stop(0)
}

/** Lets the media file the SDK stores for [url] read as playable (a duration), as a real video does. */
fun playableWhenCached(url: String) {
    // Registers the duration for the .0 file of the URL's key under hyprmx_cache, so this path
    // must match where the cache writes.
    val file = File(RuntimeEnvironment.getApplication().filesDir, "hyprmx_cache/${AssetKeys.keyFor(url)}.0")
    ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000")
}

/** A small PNG image. */
fun png(): ByteArray = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
