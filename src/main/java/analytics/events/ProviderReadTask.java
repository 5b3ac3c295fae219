/*
 * Finishes ReconnectHandler setup, first gathering preinstall data when that is enabled. In that
 * case it reads an encrypted_data value for this app's package from a content provider. It then
 * starts a ServiceClient connection and waits briefly on a latch before copying
 * ServiceResultHolder.result and the time taken onto the handler. Both branches end in
 * completeInit with the stored delay. Nothing runs when no static ReconnectHandler instance
 * exists.
 */
package analytics.events;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import service.ServiceClient;

public class ProviderReadTask implements Runnable {
    public final ReconnectHandler config;
    public final long delayMillis;

    public ProviderReadTask(ReconnectHandler config, long delayMillis) {
        this.config = config;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (ReconnectHandler.instance != null) {
            ReconnectHandler handler = this.config;
            if (handler.preinstallEnabled) {
                Context context = handler.context;
                String uri = String.format("content://%s/%s", "com.singular.preinstall", "trackers");
                String preinstallData = null;
                try {
                    Cursor cursor = context.getContentResolver()
                            .query(Uri.parse(uri), new String[]{"encrypted_data"}, "package_name=?",
                                    new String[]{context.getPackageName()}, null);
                    // A null cursor, an empty result or a query exception all leave preinstallData
                    // null, and that null is still written to the handler.
                    if (cursor == null) {
                        AppUtils.LOG.debugFormatted("Read content provider cursor null content uri [%s]", uri);
                    } else if (!cursor.moveToFirst()) {
                        AppUtils.LOG.debugFormatted("Read content provider cursor empty content uri [%s]", uri);
                        cursor.close();
                    } else {
                        // Only the single requested column of the first matching row is used; any
                        // further rows are ignored.
                        String value = cursor.getString(0);
                        cursor.close();
                        preinstallData = value;
                    }
                } catch (Exception e) {
                    AppUtils.LOG.errorFormatted("Exception read content provider uri [%s] error [%s]", uri, e.getMessage());
                }
                handler.preinstallData = preinstallData;

                long startTime = System.currentTimeMillis();
                Context appContext = handler.context;
                CountDownLatch latch = new CountDownLatch(1);
                if (appContext == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                ServiceClient client = new ServiceClient(appContext);
                // The latch is handed to the listener, and this thread waits on it below.
                client.startConnection(new ServiceResultListener(client, appContext, latch));
                try {
                    // wait at most two seconds for the result
                    latch.await(2L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    ServiceResultHolder.LOG.debug("InterruptedException!");
                }
                // await's return value is ignored, so after a timeout or interrupt the handler
                // gets whatever ServiceResultHolder.result holds at that moment.
                handler.serviceResult = ServiceResultHolder.result;
                // The measured duration starts after the provider query, so it covers only the
                // service connection and the wait.
                handler.serviceResultDuration = AppUtils.elapsedSince(startTime);
                handler.completeInit(delayMillis);
            } else {
                handler.completeInit(delayMillis);
            }
        }
    }
}
