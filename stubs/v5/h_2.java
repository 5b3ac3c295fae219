// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException.
package v5;

/**
 * Carries no throttle end time, unlike the library's exception.
 */
public class h_2 extends Exception {
}
