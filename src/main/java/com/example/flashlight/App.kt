package com.example.flashlight

import android.app.Application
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
    }
}
