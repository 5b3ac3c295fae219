package analytics.events;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;

import kotlinx.coroutines.internal.Symbol;

// Calls MdidSdkHelper.InitSdk reflectively, so the SDK is not needed at compile time.
// If the class is missing or the call fails, the first error code is returned instead.
public class MdidSdkLoader {
    public static final int[] errorCodes = {1008610, 1008611, 1008612, 1008613, 1008614, 1008615};
    public static final Object noDecisionSentinel = new Symbol("NO_DECISION");
    public static List pendingList;

    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    /**
     * val must be an instance of callbackClass, since it is passed as the InitSdk callback
     * argument.
     */
    public static int initSdk(final Context context, final Object val, Class callbackClass) {
        try {
            // loadClass returns null when the SDK is absent, so getMethod throws here; the catch
            // below maps that to errorCodes[0].
            Method method = loadClass("com.bun.miitmdid.core.MdidSdkHelper").getMethod(
                "InitSdk",
                Context.class,
                Boolean.TYPE,
                callbackClass);
            Boolean fObj = Boolean.FALSE;
            // A null result would fail unboxing and also return errorCodes[0].
            return (Integer) method.invoke(null, context, fObj, val);
        } catch (Exception unused) {
            return errorCodes[0];
        }
    }
}
