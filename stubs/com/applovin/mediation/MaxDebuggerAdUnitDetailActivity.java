// Stand-in (compile only; issue 11) for the AppLovin mediation debugger's MaxDebuggerAdUnitDetailActivity.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitDetailActivity extends Activity {
}
