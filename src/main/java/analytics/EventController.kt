/*
 * Its one call suspends and accepts a null viewingId.
 */
package analytics

/** Sends tracking events of the SDK. */
interface EventController {
    suspend fun sendSharingTracking(viewingId: String?)
}
