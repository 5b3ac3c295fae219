/*
 * shouldRedirectURL and urlNavigationAttempt return a NavigationDecision; windowOpenAttempt
 * returns a string or null.
 */
package app.logging

import navigation.NavigationDecision

/** Asks the core JS how a web view is to handle a URL. */
interface UrlHandler {
    fun shouldRedirectURL(url: String, mimeType: String): NavigationDecision

    fun windowOpenAttempt(url: String): String?

    fun urlNavigationAttempt(url: String, isMainFrame: Boolean): NavigationDecision
}
