package app.logging

import navigation.DownloadResult

/** Asks the core JS how a web view is to handle a URL. */
interface UrlHandler {
    fun shouldRedirectURL(url: String, mimeType: String): DownloadResult

    fun windowOpenAttempt(url: String): String?

    fun urlNavigationAttempt(url: String, isMainFrame: Boolean): DownloadResult
}
