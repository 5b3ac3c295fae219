/*
 * Adds nothing to the Firebase messaging service but one static flag, which starts false and is
 * set nowhere in this class.
 */
package com.lmkj.oad.sdk.service;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * receiving: push messages already arrive, so the start-up topic subscription is skipped.
 */
public class OFirebaseMessagingService extends FirebaseMessagingService {
    public static boolean receiving;
}
