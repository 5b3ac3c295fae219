/*
 * Three static helpers: an int table from h_2, a check that lets only 1 and 2 through, and a read
 * of the next JSON field name.
 */
package com.applovin.exoplayer2.a;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

import q.h_2;

public final class j0_2 {

    public static int[] a() {
        return h_2.e(2);
    }

    public static int b(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        // Any other input throws a NullPointerException, because throwing null raises one.
        throw null;
    }

    public static String c(JsonReader jsonReader) throws IOException {
        return Objects.requireNonNull(jsonReader.nextName());
    }
}
