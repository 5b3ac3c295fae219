// Stand-in for the attribution SDK's utility class: the helpers its internals call.
package analytics.events;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class AppUtils {
    public static final Logger LOG = new Logger("Utils");

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getStackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String toErrorString(Throwable t) {
        return t.getClass().getName() + ": " + t.getMessage();
    }

    public static long elapsedSince(long startMillis) {
        return System.currentTimeMillis() - startMillis;
    }
}
