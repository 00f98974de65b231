/*
 * Copies field values between beans through reflection, walking each class from the runtime type
 * up to, but not including, Object. isBeanField filters which fields count. bean2Map reads them
 * into text, and megerBean writes non-null values from one bean onto another. Per-field failures
 * are ignored, so a field that cannot be read or set is simply left out.
 */
package com.android.tolin.frame.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflection helpers over a bean's own and inherited instance fields (static and transient ones
 * are skipped).
 */
public class BeanUtil {
    private BeanUtil() {
    }

    private static boolean isBeanField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    /**
     * Field name to String.valueOf(value) for every non-null field; an empty map for null.
     */
    public static Map<String, String> bean2Map(Object bean) {
        Map<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // The subclass is visited first, so when a superclass declares a field of the same
                // name the subclass's value wins.
                if (!isBeanField(field) || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    // Primitive fields are boxed by get and so are never null; an int field
                    // holding 0 still appears as "0".
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return map;
    }

    /**
     * Copies every non-null field of update onto target and returns target (update itself when
     * target is null).
     */
    public static <T> T megerBean(T target, T update) {
        if (target == null) {
            return update;
        }
        if (update == null) {
            return target;
        }
        for (Class<?> type = update.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            // Only classes that target is an instance of are copied. When update is a subclass of
            // target's type, just the shared superclass fields move over.
            if (!type.isInstance(target)) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (!isBeanField(field) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(update);
                    // Primitives box to non-null values, so they are always copied, including 0
                    // and false, and overwrite target's values.
                    if (value != null) {
                        field.set(target, value);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return target;
    }
}
