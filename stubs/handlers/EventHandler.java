// Stand-in (issue 11) for Firebase Crashlytics' breadcrumb handler.
package handlers;

public interface EventHandler {
}
