// Stand-in for QuickJS "quack"'s memoizing cache (not served): the first lookup of a key
// runs its function, later ones return the kept result.
package com.koushikdutta.quack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Memoize {
    private final Map<Object, Object> results = new HashMap<>();

    public Object memoize(MemoizeFunc func, Object... key) {
        Object k = Arrays.asList(key);
        if (!results.containsKey(k)) {
            results.put(k, func.process());
        }
        return results.get(k);
    }
}
