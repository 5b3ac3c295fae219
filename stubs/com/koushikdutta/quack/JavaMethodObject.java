// Stand-in (not served) for QuickJS "quack"'s JavaMethodObject: the method that takes as many arguments as given.
package com.koushikdutta.quack;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class JavaMethodObject {
    public static Object a(JavaMethodObject object, Method[] methods, ArrayList args) {
        for (Method method : methods) {
            if (method.getParameterCount() == args.size()) {
                return method;
            }
        }
        return null;
    }
}
