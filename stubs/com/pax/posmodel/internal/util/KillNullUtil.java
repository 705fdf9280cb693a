// Stand-in for com.pax.posmodel.internal.util.KillNullUtil of the PAX POSLink SDK: before packing, every String field
// left null in a request (and in the SDK objects and lists it holds) becomes "", so the packers write empty fields.
package com.pax.posmodel.internal.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class KillNullUtil {
    public static void killNull(Object obj) throws IllegalAccessException {
        if (obj == null) return;
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value == null && field.getType() == String.class) {
                    field.set(obj, "");
                } else if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        if (isSdkObject(item)) killNull(item);
                    }
                } else if (isSdkObject(value)) {
                    killNull(value);
                }
            }
        }
    }

    private static boolean isSdkObject(Object value) {
        return value != null && !value.getClass().isEnum() && value.getClass().getName().startsWith("com.pax.");
    }
}
