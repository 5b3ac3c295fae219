// Stand-in for the attribution SDK's two state sources: the saved identifiers
// (preferences) and the device's current ones (Settings.Secure.ANDROID_ID; the advertising id is
// empty, as no Play services answer here).
package analytics.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public final class DeviceIdSources {
    public static final class Saved extends DataSource {
        private final SharedPreferences prefs;

        public Saved(Context context) {
            prefs = context.getSharedPreferences("singular-state", Context.MODE_PRIVATE);
        }

        @Override
        public void subscribe(DataSourceListener listener) {
            request(null, listener);
        }

        /** Saves the state when one is given; tells the listener what is saved. */
        @Override
        public void request(EventPayload state, DataSourceListener listener) {
            if (state != null) {
                prefs.edit().putString("androidId", state.androidId).putString("advertisingId", state.advertisingId).apply();
            }
            if (listener == null) {
                return;
            }
            if (!prefs.contains("androidId")) {
                listener.onStarted();
                return;
            }
            EventPayload saved = new EventPayload();
            saved.androidId = prefs.getString("androidId", null);
            saved.advertisingId = prefs.getString("advertisingId", null);
            listener.onResult(saved);
        }
    }

    public static final class Device extends DataSource {
        private final Context context;

        public Device(Context context) {
            this.context = context;
        }

        @Override
        public void subscribe(DataSourceListener listener) {
            request(null, listener);
        }

        @SuppressLint("HardwareIds")
        @Override
        public void request(EventPayload unused, DataSourceListener listener) {
            listener.onStarted();
            EventPayload current = new EventPayload();
            current.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            current.advertisingId = "";
            listener.onResult(current);
        }
    }
}
