// Stand-in for QuickJS "quack"'s memoized function (not served).
package com.koushikdutta.quack;

public interface MemoizeFunc {
    Object process();
}
