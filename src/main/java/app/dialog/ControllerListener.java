/*
 * Holds a VAST view controller reference as a ControllerEvents callback; no callback methods are
 * overridden in this class.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import callbacks.ControllerEvents;

public final class ControllerListener implements ControllerEvents.ControllerCallback {
    public final HyprMXVastViewController controller;

    public ControllerListener(HyprMXVastViewController hyprMXVastViewController) {
        this.controller = hyprMXVastViewController;
    }
}
