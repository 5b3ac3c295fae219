// Stand-in (not served) for QuickJS "quack"'s JavaObject lookups: a member found by name, a constructor by arity.
package com.koushikdutta.quack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class JavaObject {
    public static Object a(Constructor[] constructors, ArrayList args) {
        for (Constructor constructor : constructors) {
            if (constructor.getParameterCount() == args.size()) {
                return constructor;
            }
        }
        return null;
    }

    public static Object b(JavaObject object, Class type, String name) {
        return d(type.getMethods(), name);
    }

    public static Object c(JavaObject object, Class type, String name) {
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static Object d(Method[] methods, String name) {
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    public static Object e(Method[] methods, String name) {
        return d(methods, name);
    }
}
