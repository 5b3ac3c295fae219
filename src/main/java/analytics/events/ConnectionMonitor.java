package analytics.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionMonitor {

    public static final Logger log = new Logger(ConnectionMonitor.class.getSimpleName());

    /**
     * Handles network-connectivity change events.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {

        public final ReconnectHandler handler;

        public NetworkChangeReceiver(ReconnectHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            log.debugFormatted("onReceive() action=%s ", intent.getAction());
            // Only a broadcast that finds the device connected triggers a reconnect; a broadcast
            // about lost connectivity is logged and ignored.
            if (AppUtils.isConnected(context)) {
                handler.manager.reconnect();
            }
        }
    }
}
