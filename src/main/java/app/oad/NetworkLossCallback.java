/*
 * As a connectivity NetworkCallback, it writes an info line naming the network each time one
 * becomes available or is lost.
 */
package app.oad;

import android.net.ConnectivityManager;
import android.net.Network;

import logging.AppLog;

public class NetworkLossCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        AppLog.info("network available: " + network);
    }

    @Override
    public void onLost(Network network) {
        AppLog.info("network lost: " + network);
    }
}
