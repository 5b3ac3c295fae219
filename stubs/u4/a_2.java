// Stand-in (issue 11) for Firebase Crashlytics' BreadcrumbHandler.
package u4;

public interface a_2 {
}
