/*
 * Works in two steps: startImageChooser opens the chooser from an activity, and
 * processActivityResult later suspends while it turns that activity's result into a report to the
 * given listener.
 */
package overlay

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.core.ImageCaptureListener

/** Lets the user pick or shoot an image for a page, and hands the result on. */
interface ImageCaptureHandler {
    suspend fun processActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        listener: ImageCaptureListener
    )

    fun startImageChooser(activity: Activity)
}
