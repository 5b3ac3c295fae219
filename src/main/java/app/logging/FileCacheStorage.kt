/*
 * Stores a cache journal as one JSON text file in the app's files directory, one instance per file
 * name. Reads and writes catch every exception, log it and report it through the
 * AudioStatusManager, so callers get an empty object or false instead of a throw. deleteContents
 * empties a directory's children and leaves the directory in place.
 */
package app.logging

import android.content.Context
import analytics.AudioStatusManager
import java.io.File
import org.json.JSONObject

/** A JSON journal of the ad cache, kept in the app's internal storage. */
interface JournalStore {
    /** The journal's JSON, empty when there is none or it cannot be read. */
    fun readJournal(context: Context): JSONObject

    /**
     * Replaces the whole file with journal and returns true; a caught failure is reported and
     * gives false.
     */
    fun writeJournal(context: Context, journal: String): Boolean

    fun deleteJournal(context: Context): Boolean
}

/** The journal kept in the internal file [fileName]; failures are reported to the core JS. */
class FileCacheStorage(
    private val fileName: String,
    private val audioStatusManager: AudioStatusManager,
) : JournalStore {

    override fun readJournal(context: Context): JSONObject {
        val file = File(context.filesDir, fileName)
        if (!file.exists()) {
            return JSONObject()
        }
        return try {
            JSONObject(file.readText())
        } catch (ex: Exception) {
            report("Error reading the cache journal $fileName: ${ex.message}")
            JSONObject()
        }
    }

    override fun writeJournal(context: Context, journal: String): Boolean = try {
        File(context.filesDir, fileName).writeText(journal)
        true
    } catch (ex: Exception) {
        report("Error writing the cache journal $fileName: ${ex.message}")
        false
    }

    override fun deleteJournal(context: Context): Boolean {
        val file = File(context.filesDir, fileName)
        // A file that is already absent counts as deleted, so true means no journal file remains.
        return !file.exists() || file.delete()
    }

    private fun report(message: String) {
        HyprMXLog.logError(message)
        audioStatusManager.reportError(15, message, 4)
    }
}

/** Deletes everything inside [directory], keeping the directory itself. */
fun deleteContents(directory: File) {
    directory.listFiles()?.forEach { it.deleteRecursively() }
}
