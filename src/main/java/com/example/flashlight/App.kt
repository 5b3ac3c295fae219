package com.example.flashlight

import android.app.Application
import android.os.Looper
import app.rating.CountdownTickTimer
import app.rating.SharedState
import app.rating.StartupIdleHandler
import delegates.NotNullDelegate

class App : Application() {
    companion object {
        var instance: App by NotNullDelegate()
    }
    override fun onCreate() {
        super.onCreate()
        // Assigned in onCreate, which runs before any activity is created, so activities can read
        // it.
        instance = this
        // The ad orchestration: its context, the one-time start-up work once the main queue is
        // idle, and the heartbeat whose ticks apply the remote config and load ads (each minute;
        // the code gives no interval, and the half-range length keeps the timer's end from
        // overflowing).
        SharedState.appContext = this
        Looper.myQueue().addIdleHandler(StartupIdleHandler(this))
        SharedState.timer = CountdownTickTimer(Long.MAX_VALUE / 2, 60_000L, this).start()
    }
}
