// Stand-in for IronSource's storage helper (not served): makes a folder.
package com.ironsource.sdk.utils;

import java.io.File;

public class IronSourceStorageUtils {
    /** The folder's path once it exists, null when it cannot be made. */
    public static String makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() ? dir.getPath() : null;
    }
}
