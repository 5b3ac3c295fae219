// Stand-in for the AppLovin mediation debugger's list adapter (not served): a click on
// an item goes to its click listener.
package com.applovin.impl.mediation.debugger.ui.d;

public class a_2 {
    public d_2.a_2 listener;

    public void click(c_2 item) {
        listener.onClick(this, item);
    }
}
