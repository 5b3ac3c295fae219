// Stand-in for the the mediation debugger's ad unit, in the AppLovin SDK.
package com.applovin.impl.mediation.debugger.b.a;

public class a_2 {
}
