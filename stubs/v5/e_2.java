// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, not served), under its obfuscated
// name and fields. No server exists: `server` holds the values a caller or test puts there, and
// fetchAndActivate makes them the activated configs.
package v5;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import w5.d_2;
import w5.g_2;

public class e_2 {
    /** A/B testing: the experiments of the activated configs. */
    public static class Abt {
        public List<Map<String, String>> experiments = new ArrayList<>();

        public void d(List<Map<String, String>> experiments) throws j4.a_2 {
            // Stores the list as given and never throws, without the library's checks on the
            // experiments.
            this.experiments = experiments;
        }
    }

    private static e_2 instance;
    public final JSONObject server = new JSONObject();
    public Abt b;
    public final d_2 d;
    public final g_2 h;

    /** The caches' files live in the context's files folder. */
    public e_2(android.content.Context context) {
        d = new d_2(new w5.i_2(context, "frc_activate.json"));
        h = new g_2(d, new d_2(new w5.i_2(context, "frc_defaults.json")));
    }

    public static synchronized e_2 getInstance() {
        if (instance == null) {
            // Built on a null context, unlike the library, which returns the default Firebase
            // app's instance.
            instance = new e_2(null);
        }
        return instance;
    }

    /**
     * Always resolves true without any network fetch, and stores an empty experiment list; the
     * library resolves false when nothing new was activated.
     */
    public Task<Boolean> fetchAndActivate() {
        try {
            d.c = Tasks.forResult(new w5.e_2(new JSONObject(server.toString()), new JSONArray()));
            return Tasks.forResult(true);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    public static List<Map<String, String>> b(JSONArray experiments) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
