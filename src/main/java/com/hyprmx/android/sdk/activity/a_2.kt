package com.hyprmx.android.sdk.activity

import android.view.ViewTreeObserver

/** Drops a date picker's listener once its dialog window is gone. */
class a_2(private val owner: HyprMXRequiredInformationActivity.b_2) : ViewTreeObserver.OnWindowAttachListener {
    override fun onWindowAttached() {
    }

    override fun onWindowDetached() {
        owner.delegate = null
    }
}
