// Stand-in (compile only; issue 11) for QuickJS "quack"'s MemoizeFunc.
package com.koushikdutta.quack;

public interface MemoizeFunc {
    Object process();
}
