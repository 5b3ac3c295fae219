/*
 * Carries primary and secondary ReconnectHandler references together as one immutable
 * SessionManager.InitParams value.
 */
package analytics.events;

public class DualSessionHolder implements SessionManager.InitParams {
    public final ReconnectHandler primary;
    public final ReconnectHandler secondary;

    public DualSessionHolder(ReconnectHandler primary, ReconnectHandler secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
