// Stand-in (compile only; issue 11) for Firebase Crashlytics' SessionReportingCoordinator.
package v4;

public class l0_2 {
}
