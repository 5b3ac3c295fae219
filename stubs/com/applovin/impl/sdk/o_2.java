// Stand-in for the AppLovin SDK core (CoreSdk), in the AppLovin SDK.
package com.applovin.impl.sdk;

public class o_2 {
}
