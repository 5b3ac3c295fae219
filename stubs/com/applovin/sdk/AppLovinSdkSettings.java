// Stand-in for AppLovin MAX's AppLovinSdkSettings (not served).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
