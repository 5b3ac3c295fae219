/*
 * Every callback is suspend, so it must be called from a coroutine. The quartile callbacks mark
 * 25, 50 and 75 percent of playback, and onProgress takes elapsed whole seconds.
 */
package events

/** The playback events of a VAST ad. */
interface VastEventListener {
    suspend fun onStart()

    suspend fun onFirstQuartile()

    suspend fun onMidPoint()

    suspend fun onThirdQuartile()

    suspend fun onComplete()

    suspend fun onProgress(elapsedSeconds: Long)

    suspend fun onSkip()

    suspend fun onClose()

    suspend fun onView()

    suspend fun onImpression()

    suspend fun onViewable()

    suspend fun onNonViewable()

    suspend fun onError()
}
