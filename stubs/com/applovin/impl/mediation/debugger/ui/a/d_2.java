// Stand-in for the AppLovin mediation debugger's ad unit list screens (not served): a
// clicked item is selected; a started screen is given the ad unit and the SDK.
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

import java.util.List;

public class d_2 {
    public Object selected;

    public static void b(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, o_2 sdk, MaxDebuggerAdUnitDetailActivity activity) {
        activity.initialize(adUnit, sdk);
    }

    public static void c(d_2 screen, List list, o_2 sdk, com.applovin.impl.mediation.debugger.ui.d.a_2 listAdapter,
            com.applovin.impl.mediation.debugger.ui.d.c_2 item) {
        screen.selected = list.contains(item) ? item : null;
    }

    public static void d(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, o_2 sdk, MaxDebuggerAdUnitWaterfallsListActivity activity) {
        activity.initialize(adUnit, sdk);
    }
}
