// Stand-in for the virtual-app engine (a host SDK that cannot run here): calls a (hidden) method on a bound object.
package com.zenvolix.lib;

import java.lang.reflect.Method;

public final class ClassReflector {
    private final Class<?> type;
    public Object target;

    private ClassReflector(Class<?> type) {
        this.type = type;
    }

    public static ClassReflector forClass(Class<?> type) {
        return new ClassReflector(type);
    }

    public Object bind(Object object) {
        return object;
    }

    /** The method of the class or a superclass, called on target. */
    public Call method(String name, Class<?>... parameterTypes) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return args -> {
                    try {
                        return m.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                };
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no method " + name + " in " + type);
    }

    public interface Call {
        Object invoke(Object... args);
    }
}
