// Stand-in for the attribution SDK's session manager: only its init-params type.
package analytics.events;

public class SessionManager {
    public interface InitParams {
    }
}
