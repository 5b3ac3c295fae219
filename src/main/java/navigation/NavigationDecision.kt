/*
 * Three stateless objects and one class carrying a URL. action is the runtime class's simple name,
 * for example AllowNavigation or DownloadAvailable.
 */
package navigation

/**
 * The core JS's answer to a navigation or download in an ad web view
 * (SdkUtils.parseNavigationDecision); [action] names it in logs.
 */
sealed class NavigationDecision {
    val action: String
        get() = javaClass.simpleName

    object BlockNavigation : NavigationDecision()

    object AllowNavigation : NavigationDecision()

    object IgnoreNavigation : NavigationDecision()

    class DownloadAvailable(@JvmField val url: String) : NavigationDecision()
}
