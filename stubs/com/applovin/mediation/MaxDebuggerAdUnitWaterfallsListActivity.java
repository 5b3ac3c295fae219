// Stand-in (compile only; issue 11) for the AppLovin mediation debugger's MaxDebuggerAdUnitWaterfallsListActivity.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitWaterfallsListActivity extends Activity {
}
