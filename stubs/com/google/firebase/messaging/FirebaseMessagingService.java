// Stand-in for Firebase Messaging's FirebaseMessagingService (not served): a plain Service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Firebase's service returns a binder here, while this one gives null.
        return null;
    }
}
