/*
 * Logs the action of every broadcast delivered to it and does nothing else. registered is one
 * static flag shared by all instances.
 */
package screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.AppLog;

/**
 * Receives screen on/off and user-present broadcasts; registered is set once it is registered.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    public static boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("screen state: " + intent.getAction());
    }
}
