// Stand-in for the AppLovin mediation debugger's list click listener (not served).
package com.applovin.impl.mediation.debugger.ui.d;

public class d_2 {
    public interface a_2 {
        void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 listAdapter, c_2 item);
    }
}
