// Stand-in for the AppLovin mediation debugger's ad unit screens (not served): a clicked
// item is selected; a started screen is given the ad unit, its list and the SDK.
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

public class c_2 {
    public Object selected;

    public static void a(c_2 screen, o_2 sdk, com.applovin.impl.mediation.debugger.b.a.a_2 adUnit,
            com.applovin.impl.mediation.debugger.ui.d.a_2 listAdapter, com.applovin.impl.mediation.debugger.ui.d.c_2 item) {
        screen.selected = item;
    }

    public static void b(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.ui.d.a_2 listAdapter,
            o_2 sdk, MaxDebuggerWaterfallKeywordsActivity activity) {
        activity.initialize(adUnit, listAdapter, sdk);
    }

    public static void c(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.ui.d.a_2 listAdapter,
            o_2 sdk, MaxDebuggerAdUnitDetailActivity activity) {
        activity.initialize(adUnit, listAdapter, sdk);
    }
}
