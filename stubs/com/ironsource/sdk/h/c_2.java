// Stand-in for IronSource's file type (not served): a java.io.File made of a parent
// folder and a name.
package com.ironsource.sdk.h;

import java.io.File;

public class c_2 extends File {
    public c_2(String parent, String name) {
        super(parent, name);
    }
}
