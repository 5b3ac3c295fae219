/*
 * Wraps a single-method Delegate, so the save step can be passed as a lambda.
 */
package app.logging

import android.content.Context

/** What saves a picture another way when the SDK cannot store it in Pictures itself. */
class PictureFallback(val delegate: Delegate) {
    fun interface Delegate {
        fun download(context: Context)
    }
}
