// Stand-in for the AppLovin mediation debugger's MaxDebuggerAdUnitWaterfallsListActivity (not served): a
// screen that shows what it is given.
package com.applovin.mediation;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class MaxDebuggerAdUnitWaterfallsListActivity extends Activity {
    public List<Object> shown;

    public void initialize(Object... parts) {
        shown = Arrays.asList(parts);
    }
}
