/*
 * Loads classes by fully qualified name and creates objects from them through reflection, either
 * by a constructor (no-argument or with given parameter types) or by a static getInstance method.
 * Lookup goes through getClass, which turns any exception into null. The creating methods skip
 * work when the class is null, and they log any reflection exception through CommLog. Failure
 * therefore reaches the caller as a null result rather than as a thrown exception.
 */
package com.pax.poscomm.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ClassUtils {
    private static final String TAG = "ClassUtils";

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getClass(String classPath) {
        try {
            // Class.forName also initializes the class, so its static initializers run here.
            Class<?> c = Class.forName(classPath);
            return (Class<T>) c;
        } catch (Exception e) {
            // class not present: return null
        }
        return null;
    }

    private static String getClassHash(Class cls) {
        StringBuilder stringBuilder = new StringBuilder(cls.getSimpleName());
        stringBuilder.append("@").append(Integer.toHexString(cls.hashCode()));
        return stringBuilder.toString();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getClassInstance(String classPath,
                                         Class[] parameterTypes, Object... parameter) {
        Class<T> cls = getClass(classPath);
        T o = null;
        if (cls != null) {
            try {
                // The constructor is matched exactly by parameterTypes, and setAccessible on the
                // next line lets a private constructor be called as well.
                Constructor<T> constructor = cls.getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                o = constructor.newInstance(parameter);
            } catch (Exception e) {
                CommLog.exceptionLog(e);
            }
        }
        return o;
    }

    public static <T> T getClassSingleton(String classPath) {
        return getClassSingleton(getClass(classPath));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getClassSingleton(Class<T> cls) {
        T o = null;
        if (cls != null) {
            try {
                // getMethod finds only public methods, and invoke with a null target works only
                // for a static getInstance; otherwise the exception is logged and null is
                // returned.
                Method method = cls.getMethod("getInstance");
                o = (T) method.invoke(null);
            } catch (Exception e) {
                CommLog.exceptionLog(e);
            }
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getClassInstance(String classPath) {
        return getClassInstance(getClass(classPath));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getClassInstance(Class<T> cls) {
        T o = null;
        if (cls != null) {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                o = constructor.newInstance();
            } catch (Exception e) {
                CommLog.exceptionLog(e);
            }
        }
        return o;
    }
}
