// Stand-in for Firebase Messaging's token Store and Token.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public static class a_3 {
        public final String a;

        public a_3(String token) {
            this.a = token;
        }

        public static String a(String token, String appVersion, long timestamp) {
            try {
                return new JSONObject().put("token", token).put("appVersion", appVersion).put("timestamp", timestamp).toString();
            } catch (JSONException e) {
                return null;
            }
        }
    }

    public final SharedPreferences a;

    public a_2(Context context) {
        this.a = context == null ? null : context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public String a(String subtype, String scope) {
        return subtype + "|T|" + scope;
    }
}
