/*
 * The order of the constants matters, since their ordinals (0, 1, 2) are what the JS receives.
 */
package consent

/** The user's consent to personalised ads, as the SDK's caller passes it at initialisation. */
enum class ConsentStatus {
    CONSENT_STATUS_UNKNOWN,
    CONSENT_GIVEN,
    CONSENT_DECLINED
}
