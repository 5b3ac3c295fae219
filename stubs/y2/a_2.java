// Stand-in for Google DataTransport's Logging.
package y2;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String message, Object arg) {
        Log.d("TRuntime." + tag, String.format(message, arg));
    }
}
