/*
 * Pulls values out of HTML with regular expressions rather than a full parser.
 */
package app.torch

// Extracts the image source and the title from HTML
object HtmlParser {


    fun extractImageSource(html: String): String? {
        if (html.isBlank()) {
            // Blank input gives an empty string, while HTML with no matching img tag gives null.
            return ""
        }
        val imgSrcRegex = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>".toRegex()
        val imgSrc = imgSrcRegex.find(html)?.groupValues?.get(1)
        return imgSrc?.let {
            // Only the file name is kept: src="/a/b/pic.png" yields "pic.png".
            it.substringAfterLast("/")
        }

    }

    fun extractTitle(html: String): String? {
        // The dot does not match line breaks, so a title split across lines is not found and null
        // is returned.
        val titleRegex = "<title>(.*?)</title>".toRegex()
        val title = titleRegex.find(html)?.groupValues?.get(1)
        return title
    }
}
