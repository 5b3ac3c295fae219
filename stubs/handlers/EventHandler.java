// Stand-in for Firebase Crashlytics' breadcrumb handler.
package handlers;

/**
 * Declares no method, unlike Crashlytics' BreadcrumbHandler, which has handleBreadcrumb.
 */
public interface EventHandler {
}
