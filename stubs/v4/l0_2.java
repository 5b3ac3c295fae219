// Stand-in for Firebase Crashlytics' SessionReportingCoordinator (not served): a report
// handed to DataTransport is followed by its send outcome.
package v4;

import com.google.android.gms.tasks.Task;

public class l0_2 {
    public Task<Object> onReportSent(Task<b0_2> sending) {
        return sending.continueWith(Runnable::run, new com.applovin.exoplayer2.a.q_2(this, 7));
    }
}
