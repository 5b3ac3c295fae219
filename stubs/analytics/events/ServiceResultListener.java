// Stand-in for the attribution SDK's install-referrer listener: keeps the answer and
// releases the waiting reader.
package analytics.events;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import service.ServiceClient;

public class ServiceResultListener implements ServiceClient.Listener {
    public final ServiceClient client;
    public final Context context;
    public final CountDownLatch latch;

    public ServiceResultListener(ServiceClient client, Context context, CountDownLatch latch) {
        this.client = client;
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void onResult(Object result) {
        ServiceResultHolder.result = result;
        latch.countDown();
    }
}
