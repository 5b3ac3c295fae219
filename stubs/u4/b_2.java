// Stand-in for Firebase Crashlytics' BreadcrumbSource.
package u4;

public interface b_2 {
    void a(a_2 handler);
}
