// Stand-in (compile only; issue 11) for the AppLovin mediation debugger's MaxDebuggerWaterfallKeywordsActivity.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerWaterfallKeywordsActivity extends Activity {
}
