/*
 * Holds one process-wide static flag, false until code sets it.
 */
package app.oad;

/**
 * enabled: the network callback is registered (once per process).
 */
public class FeatureFlags {
    public static boolean enabled;
}
