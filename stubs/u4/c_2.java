// Stand-in for Firebase Crashlytics' DisabledBreadcrumbSource.
package u4;

public class c_2 implements b_2 {
    /**
     * Ignores the handler without logging, whereas the library's disabled source logs a debug
     * message.
     */
    @Override
    public void a(a_2 handler) {
    }
}
