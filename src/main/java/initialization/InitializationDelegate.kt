/*
 * Two callbacks for the JS init step: one for the sharing endpoint, one for the partner name,
 * version and script URL needed to start Open Measurement.
 */
package initialization

/** What the JS init step hands to the SDK controller besides its result. */
interface InitializationDelegate {
    fun onSharingEndpointReceived(endpoint: String)

    fun initializeOMSDK(partnerName: String, partnerVersion: String, omSdkUrl: String)
}
