package network

import android.content.Context

/** Watches the device's connection for one ad. */
class NetworkConnectionMonitor(val context: Context)
