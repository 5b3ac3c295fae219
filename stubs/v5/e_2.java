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
    public static class Abt {
        public void d(List<Map<String, String>> experiments) throws j4.a_2 {
        }
    }

    private static e_2 instance;
    public final JSONObject server = new JSONObject();
    public Abt b;
    public final d_2 d = new d_2(new w5.i_2(null, "frc_activate.json"));
    public final g_2 h = new g_2(d, new d_2(new w5.i_2(null, "frc_defaults.json")));

    public static synchronized e_2 getInstance() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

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
