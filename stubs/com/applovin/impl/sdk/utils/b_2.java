// Stand-in (compile only; issue 11) for the AppLovin SDK's activity-created callback.
package com.applovin.impl.sdk.utils;

import android.app.Activity;

public class b_2 {
    public interface a_2 {
        void onActivityCreated(Activity activity);
    }
}
