// Stand-in for the the mediation debugger's list item, in the AppLovin SDK.
package com.applovin.impl.mediation.debugger.ui.d;

public class c_2 {
}
