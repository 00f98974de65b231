/*
 * Null-or-empty checks for object, int and byte arrays, so callers need not test for null before
 * reading length.
 */
package com.android.tolin.frame.utils;

/**
 * Array checks.
 */
public class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }
}
