// Stand-in for Firebase Messaging (not served), under the field names the code reads: one instance
// per app; its topics subscriber (i) applies queued topic operations locally, as no server exists.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import i4.e_2;
import s5.f0_2;

public class FirebaseMessaging {
    public static class AutoInit {
        public boolean b() {
            return true;
        }
    }

    public static class Metadata {
        public String a() {
            return "1";
        }
    }

    public static a_2 m;
    private static FirebaseMessaging instance;
    public final e_2 a;
    public final Context d;
    public final AutoInit g = new AutoInit();
    public final Metadata j = new Metadata();
    public final Task<f0_2> i = Tasks.forResult(new f0_2());

    public FirebaseMessaging(e_2 app) {
        this.a = app;
        this.d = app.context;
    }

    /**
     * The first app given is kept, so a later call with another app still gets that instance,
     * unlike Firebase, which keeps one per app.
     */
    public static synchronized FirebaseMessaging getInstance(e_2 app) {
        if (instance == null) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public static synchronized a_2 c(Context context) {
        if (m == null) {
            m = new a_2(context);
        }
        return m;
    }

    public String d() {
        return "[DEFAULT]".equals(a.b) ? "" : a.b;
    }
}
