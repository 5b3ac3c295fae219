/*
 * Optional title, bitmap image and HTML; text fields default to empty.
 */
package guide

import android.graphics.Bitmap

data class Guide(
    val title: String? = "",
    val image: Bitmap? = null,
    val html: String? = ""
)
