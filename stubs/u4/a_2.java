// Stand-in for Firebase Crashlytics' BreadcrumbHandler.
package u4;

public interface a_2 {
}
