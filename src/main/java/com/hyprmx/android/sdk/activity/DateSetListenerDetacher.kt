/*
 * Hooked to a window's attach events: attaching does nothing, and detaching clears the delegate of
 * owner so that it holds no listener afterwards.
 */
package com.hyprmx.android.sdk.activity

import android.view.ViewTreeObserver

/** Drops a date picker's listener once its dialog window is gone. */
class DateSetListenerDetacher(private val owner: HyprMXRequiredInformationActivity.DetachableDateSetListener) : ViewTreeObserver.OnWindowAttachListener {
    override fun onWindowAttached() {
    }

    override fun onWindowDetached() {
        owner.delegate = null
    }
}
