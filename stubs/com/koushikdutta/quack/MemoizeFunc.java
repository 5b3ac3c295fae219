// Stand-in (issue 11) for QuickJS "quack"'s memoized function (not served).
package com.koushikdutta.quack;

public interface MemoizeFunc {
    Object process();
}
