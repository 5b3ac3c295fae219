package navigation

/**
 * The core JS's answer to a navigation or download in an ad web view
 * (SdkUtils.parseNavigationDecision); [action] names it in logs.
 */
sealed class DownloadResult {
    val action: String
        get() = javaClass.simpleName

    object BlockNavigation : DownloadResult()

    object AllowNavigation : DownloadResult()

    object IgnoreNavigation : DownloadResult()

    class DownloadAvailable(@JvmField val url: String) : DownloadResult()
}
